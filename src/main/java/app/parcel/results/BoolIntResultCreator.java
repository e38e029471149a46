/*
 * Rebuilds a BoolIntResult from a parcel, reading field 1 as the flag and field 2 as the count,
 * the same ids BoolIntResult.writeToParcel writes.
 */
package app.parcel.results;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BoolIntResultCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean flag = false;
        int count = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast keeps the low 16 bits of the header, which hold the field id; ids other
            // than 1 or 2 are skipped, and a field that never appears leaves false or 0.
            switch ((char)header) {
                case 1:
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    count = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new BoolIntResult(count, flag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BoolIntResult[size];
    }
}
