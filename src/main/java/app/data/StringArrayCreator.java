/*
 * Rebuilds a StringArrayHolder from a parcel by reading ids in a loop: id 1 gives the int, id 2
 * the string array, and any other id goes to SafeParcelReader.p. An id that never appears leaves 0
 * or null.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringArrayCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int q = SafeParcelReader.q(parcel);
        int i = 0;
        String[] strArr = null;
        while (parcel.dataPosition() < q) {
            int readInt = parcel.readInt();
            // Only the low 16 bits of readInt form the id.
            char c = (char) readInt;
            if (c == 1) {
                i = SafeParcelReader.l(parcel, readInt);
            } else if (c != 2) {
                SafeParcelReader.p(parcel, readInt);
            } else {
                strArr = SafeParcelReader.e(parcel, readInt);
            }
        }
        SafeParcelReader.h(parcel, q);
        return new StringArrayHolder(strArr, i);
    }

    public final Object[] newArray(int i) {
        return new StringArrayHolder[i];
    }
}
