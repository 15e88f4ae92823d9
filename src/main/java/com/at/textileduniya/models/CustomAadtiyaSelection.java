/*
 * Extends the AgentAdatiya model with a list of chosen AgentAdatiya entries and builds a
 * comma-separated label from their names. The constructor starts with an empty list. Parcel
 * writing appends the list after the superclass data, and parcel reading takes them back in the
 * same order.
 */
package com.at.textileduniya.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class CustomAadtiyaSelection extends AgentAdatiya implements Parcelable {

    /**
     * The transient modifier keeps the list out of Java serialization and out of Gson's default
     * handling, but the parcel methods still write and read it explicitly.
     */
    private transient ArrayList<AgentAdatiya> selected_aadtiya;

    public CustomAadtiyaSelection() {
        selected_aadtiya = new ArrayList<>();
    }

    public ArrayList<AgentAdatiya> getSelected_aadtiya() {
        return selected_aadtiya;
    }

    public void setSelected_aadtiya(ArrayList<AgentAdatiya> selected_aadtiya) {
        this.selected_aadtiya = selected_aadtiya;
    }

    /**
     * Returns the placeholder text when the list is null or empty. For names A and B, the loop
     * builds "A, B, ", the trailing suffix is trimmed, and "A, B" is returned.
     */
    public String getSelected_aadtiya_names() {
        if (this.selected_aadtiya == null) {
            return "Select Agent/Aadtiya";
        }
        int count = selected_aadtiya.size();
        String str_selected_aadtiya = "";
        for (int i = 0; i < count; i++) {
            str_selected_aadtiya += selected_aadtiya.get(i).getName() + ", ";
        }
        // drop the trailing separator
        if (str_selected_aadtiya.endsWith(", ")) {
            str_selected_aadtiya = str_selected_aadtiya.substring(0, str_selected_aadtiya.length() - 2);
        }
        if (str_selected_aadtiya.equals("")) {
            str_selected_aadtiya = "Select Agent/Aadtiya";
        }

        return str_selected_aadtiya;
    }

    @Override
    public String toString() {
        return "CustomLocationTask [selected_aadtiya=" + selected_aadtiya
                + super.toString() + "] ";

    }

    protected CustomAadtiyaSelection(Parcel in) {
        // Superclass fields are read first because writeToParcel writes them before the list;
        // reversing either order would misread the data.
        super(in);
        selected_aadtiya = new ArrayList<>();
        in.readTypedList(selected_aadtiya, AgentAdatiya.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(selected_aadtiya);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CustomAadtiyaSelection> CREATOR = new Creator<CustomAadtiyaSelection>() {
        @Override
        public CustomAadtiyaSelection createFromParcel(Parcel in) {
            return new CustomAadtiyaSelection(in);
        }

        @Override
        public CustomAadtiyaSelection[] newArray(int size) {
            return new CustomAadtiyaSelection[size];
        }
    };
}
