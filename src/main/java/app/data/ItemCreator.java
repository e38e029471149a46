/*
 * Rebuilds an ItemRecord from a parcel by reading ids in a loop keyed on the low 16 bits of each
 * int: id 2 sets intValue, ids 3, 4 and 5 set firstText, secondText and thirdText, and any other
 * id goes to SafeParcelReader.p. An id that never appears leaves its field at 0 or null, and the
 * loop ends once dataPosition reaches the value q returned.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ItemCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int q = SafeParcelReader.q(parcel);
        String str2 = null;
        String str3 = null;
        String str4 = null;
        int i = 0;
        while (parcel.dataPosition() < q) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == 2) {
                i = SafeParcelReader.l(parcel, readInt);
            } else if (c == 3) {
                str2 = SafeParcelReader.d(parcel, readInt);
            } else if (c == 4) {
                str3 = SafeParcelReader.d(parcel, readInt);
            } else if (c != 5) {
                SafeParcelReader.p(parcel, readInt);
            } else {
                str4 = SafeParcelReader.d(parcel, readInt);
            }
        }
        SafeParcelReader.h(parcel, q);
        ItemRecord item = new ItemRecord(0);
        item.intValue = i;
        item.firstText = str2;
        item.secondText = str3;
        item.thirdText = str4;
        return item;
    }

    public final Object[] newArray(int i) {
        return new ItemRecord[i];
    }
}
