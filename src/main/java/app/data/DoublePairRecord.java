/*
 * Holds two doubles that writeToParcel emits under ids 2 and 3, the same ids DoublePairCreator
 * maps back to first and second; CREATOR links this class to that creator.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import model.ParcelableModel;
import parcel.ParcelWriter;

public final class DoublePairRecord extends ParcelableModel {
    public static final Parcelable.Creator<DoublePairRecord> CREATOR = new DoublePairCreator();
    public double first;
    public double second;

    public DoublePairRecord() {
    }

    public final void writeToParcel(Parcel parcel, int i) {
        int header = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(2, 8, parcel);
        parcel.writeDouble(this.first);
        ParcelWriter.writeHeader(3, 8, parcel);
        parcel.writeDouble(this.second);
        ParcelWriter.finishObject(parcel, header);
    }

    public DoublePairRecord(int i) {
    }
}
