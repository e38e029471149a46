/*
 * Rebuilds an IntBoolResult from a parcel; field 1 is the count and field 2 the flag, the reverse
 * of BoolIntResult's ids, so swapping the two creators would mix up the values.
 */
package app.parcel.results;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IntBoolResultCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int count = 0;
        boolean flag = false;
        // Fields may arrive in any order: headers are read until the position reaches the end
        // given by the object header, and a missing field keeps its default.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char)header) {
                case 1:
                    count = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new IntBoolResult(count, flag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new IntBoolResult[size];
    }
}
