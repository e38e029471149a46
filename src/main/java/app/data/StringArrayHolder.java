/*
 * Carries an int and a string array, both final and set only by the constructor, and writes them
 * into a parcel under ids 1 and 2, the ids StringArrayCreator reads back.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import model.ParcelableModel;
import parcel.ParcelWriter;

public final class StringArrayHolder extends ParcelableModel {
    public static final Parcelable.Creator<StringArrayHolder> CREATOR = new StringArrayCreator();
    public final int intValue;
    public final String[] strings;

    /**
     * Takes the array before the int, the order StringArrayCreator passes them.
     */
    public StringArrayHolder(String[] strArr, int i) {
        this.intValue = i;
        this.strings = strArr;
    }

    public final void writeToParcel(Parcel parcel, int i) {
        int header = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(1, 4, parcel);
        parcel.writeInt(this.intValue);
        ParcelWriter.writeStringArray(parcel, 2, this.strings);
        ParcelWriter.finishObject(parcel, header);
    }
}
