/*
 * Holds one comment's id, company name, image path, text and date, plus two flags, IsViewMore and
 * IsClickedViewMore, that are read and changed through their accessors. All seven fields are
 * parceled. The private Parcel constructor is reachable only through CREATOR, which getCreator
 * also returns.
 */
package com.at.textileduniya.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentList implements Parcelable {

    private int CommentID;
    private String CompanyName;
    private String ImagePath;
    private String Comment;
    private String CommentDate;

    /**
     * Both flags default to false for instances made by the public constructor.
     */
    private boolean IsViewMore;

    private boolean IsClickedViewMore;


    public CommentList() {
    }

    /**
     * Reads in the same order writeToParcel writes: an int, four strings, then the two flags. Each
     * flag comes back true for any non-zero byte.
     */
    private CommentList(Parcel in) {
        CommentID = in.readInt();
        CompanyName = in.readString();
        ImagePath = in.readString();
        Comment = in.readString();
        CommentDate = in.readString();
        IsViewMore = in.readByte() != 0;
        IsClickedViewMore = in.readByte() != 0;
    }

    public int getCommentID() {
        return CommentID;
    }

    public void setCommentID(int CommentID) {
        this.CommentID = CommentID;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String ImagePath) {
        this.ImagePath = ImagePath;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String Comment) {
        this.Comment = Comment;
    }

    public String getCommentDate() {
        return CommentDate;
    }

    public void setCommentDate(String CommentDate) {
        this.CommentDate = CommentDate;
    }


    /**
     * Returns the same CREATOR instance as the static field, so callers may use either.
     */
    public static Creator<CommentList> getCreator() {
        return CREATOR;
    }

    public static final Parcelable.Creator<CommentList> CREATOR = new Parcelable.Creator<CommentList>() {
        @Override
        public CommentList createFromParcel(Parcel in) {
            return new CommentList(in);
        }

        @Override
        public CommentList[] newArray(int size) {
            return new CommentList[size];
        }
    };

    @Override
    public String toString() {
        return "CommentList [CommentID=" + CommentID + ", CompanyName=" + CompanyName +  ", ImagePath=" + ImagePath + ", Comment=" +
                Comment + ", CommentDate=" + CommentDate + ", IsViewMore=" + IsViewMore + ", IsClickedViewMore=" + IsClickedViewMore + "]";
    }

    public boolean isIsViewMore() {
        return IsViewMore;
    }

    public void setIsViewMore(boolean IsViewMore) {
        this.IsViewMore = IsViewMore;
    }

    public boolean isIsClickedViewMore() {
        return IsClickedViewMore;
    }

    public void setIsClickedViewMore(boolean IsClickedViewMore) {
        this.IsClickedViewMore = IsClickedViewMore;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(CommentID);
        dest.writeString(CompanyName);
        dest.writeString(ImagePath);
        dest.writeString(Comment);
        dest.writeString(CommentDate);
        // Each boolean is written as one byte, 1 for true and 0 for false. For example, IsViewMore
        // true and IsClickedViewMore false write 1 then 0, and the constructor turns them back
        // into true and false.
        dest.writeByte((byte) (IsViewMore ? 1 : 0));
        dest.writeByte((byte) (IsClickedViewMore ? 1 : 0));
    }
}
