/*
 * Rebuilds a DoublePairRecord from a parcel by reading ids in a loop: id 2 fills first, id 3 fills
 * second, and any other id goes to SafeParcelReader.p. An id that never appears leaves its field
 * at 0.0.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DoublePairCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int q = SafeParcelReader.q(parcel);
        double d = 0.0d;
        double d2 = 0.0d;
        while (parcel.dataPosition() < q) {
            int readInt = parcel.readInt();
            // The char cast keeps only the low 16 bits of readInt as the id, while the reader
            // calls still get the full int.
            char c = (char) readInt;
            if (c == 2) {
                d = SafeParcelReader.j(parcel, readInt);
            } else if (c != 3) {
                SafeParcelReader.p(parcel, readInt);
            } else {
                d2 = SafeParcelReader.j(parcel, readInt);
            }
        }
        SafeParcelReader.h(parcel, q);
        DoublePairRecord record = new DoublePairRecord(0);
        record.first = d;
        record.second = d2;
        return record;
    }

    public final Object[] newArray(int i) {
        return new DoublePairRecord[i];
    }
}
