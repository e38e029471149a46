/*
 * Holds fourteen strings, text2 to text15, and writes them into a parcel in ascending order, each
 * under the id that matches the number in its name. CREATOR is a TextRecordCreator.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import model.ParcelableModel;
import parcel.ParcelWriter;

public final class TextRecord extends ParcelableModel {
    public static final Parcelable.Creator<TextRecord> CREATOR = new TextRecordCreator();
    public String text2;
    public String text3;
    public String text4;
    public String text5;
    public String text6;
    public String text7;
    public String text8;
    public String text9;
    public String text10;
    public String text11;
    public String text12;
    public String text13;
    public String text14;
    public String text15;

    public TextRecord() {
    }

    public final void writeToParcel(Parcel parcel, int i) {
        int header = ParcelWriter.beginObject(parcel, 20293);
        // The id written with each field is what a reader keys on, so renumbering a line here
        // moves that value to a different field when read back.
        ParcelWriter.writeString(parcel, 2, this.text2);
        ParcelWriter.writeString(parcel, 3, this.text3);
        ParcelWriter.writeString(parcel, 4, this.text4);
        ParcelWriter.writeString(parcel, 5, this.text5);
        ParcelWriter.writeString(parcel, 6, this.text6);
        ParcelWriter.writeString(parcel, 7, this.text7);
        ParcelWriter.writeString(parcel, 8, this.text8);
        ParcelWriter.writeString(parcel, 9, this.text9);
        ParcelWriter.writeString(parcel, 10, this.text10);
        ParcelWriter.writeString(parcel, 11, this.text11);
        ParcelWriter.writeString(parcel, 12, this.text12);
        ParcelWriter.writeString(parcel, 13, this.text13);
        ParcelWriter.writeString(parcel, 14, this.text14);
        ParcelWriter.writeString(parcel, 15, this.text15);
        // Closes the object with the value beginObject returned, after every field write.
        ParcelWriter.finishObject(parcel, header);
    }

    public TextRecord(int i) {
    }
}
