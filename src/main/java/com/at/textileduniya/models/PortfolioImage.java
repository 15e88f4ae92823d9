/*
 * Describes one portfolio image by id, image path, design number and thumbnail path, and can be
 * passed between Android components as a Parcelable. The four fields go into the parcel and come
 * back out in one fixed order shared by writeToParcel and the Parcel constructor. There is no
 * no-arg constructor, so every instance is built with all four values or from a parcel.
 */
package com.at.textileduniya.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PortfolioImage  implements Parcelable{

    private int ItemImageId;
    private String ImagePath;
    private String DesignNo;
    private String Thumb;

    /**
     * The parameter order is id, path, design number, thumbnail; since three are Strings, swapping
     * two arguments compiles and silently stores the wrong text in each field. The assignment
     * order inside has no effect.
     */
    public PortfolioImage(int ItemImageId,String ImagePath,String DesignNo,String Thumb){
        this.ItemImageId = ItemImageId;
        this.ImagePath = ImagePath;
        this.Thumb = Thumb;
        this.DesignNo = DesignNo;
    }

    /**
     * Must read in the exact write order: int id, then ImagePath, DesignNo and Thumb. Because the
     * three strings share a type, a reordered read would not fail but would put, say, the
     * thumbnail path into DesignNo.
     */
    protected PortfolioImage(Parcel in) {
        ItemImageId = in.readInt();
        ImagePath = in.readString();
        DesignNo = in.readString();
        Thumb = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(ItemImageId);
        out.writeString(ImagePath);
        out.writeString(DesignNo);
        // Null strings are written as null and read back as null, so absent paths survive the
        // round trip.
        out.writeString(Thumb);
    }

    public static final Creator<PortfolioImage> CREATOR = new Creator<PortfolioImage>() {
        @Override
        public PortfolioImage createFromParcel(Parcel in) {
            return new PortfolioImage(in);
        }

        @Override
        public PortfolioImage[] newArray(int size) {
            return new PortfolioImage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Prints all four fields, including null ones as the text null, which is useful in logs.
        return "PortfolioImage [ItemImageId=" + ItemImageId + ", ImagePath="
                + ImagePath + ", DesignNo=" + DesignNo + ", Thumb=" + Thumb
                + "]";
    }

    public String getThumb() {
        return Thumb;
    }

    public void setThumb(String Thumb) {
        this.Thumb = Thumb;
    }

    public int getItemImageId() {
        return ItemImageId;
    }

    public void setItemImageId(int ItemImageId) {
        this.ItemImageId = ItemImageId;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String ImagePath) {
        this.ImagePath = ImagePath;
    }

    public String getDesignNo() {
        return DesignNo;
    }

    public void setDesignNo(String DesignNo) {
        this.DesignNo = DesignNo;
    }
}
