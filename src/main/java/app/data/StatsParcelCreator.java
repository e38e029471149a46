/*
 * Parcelable.Creator that rebuilds a ParcelStats from a safe-parcel stream. It reads header ints
 * until dataPosition reaches the end bound returned by SafeParcelReader.q, sends ids 1 to 4 to int
 * fields and id 5 to a long, and hands every other id to SafeParcelReader.p. A field whose id
 * never appears stays 0.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StatsParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.q(parcel);
        long field5 = 0L;
        int field1 = 0;
        int field2 = 0;
        int field3 = 0;
        int field4 = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps only the low 16 bits of the header as the field id, so a
            // header whose low 16 bits are 5 lands in the long case whatever its upper bits hold.
            switch ((char) header) {
                case 1:
                    field1 = SafeParcelReader.l(parcel, header);
                    break;
                case 2:
                    field2 = SafeParcelReader.l(parcel, header);
                    break;
                case 3:
                    field3 = SafeParcelReader.l(parcel, header);
                    break;
                case 4:
                    field4 = SafeParcelReader.l(parcel, header);
                    break;
                case 5:
                    field5 = SafeParcelReader.m(parcel, header);
                    break;
                default:
                    SafeParcelReader.p(parcel, header);
            }
        }
        SafeParcelReader.h(parcel, end);
        // The argument order differs from the id order: the long from id 5 is passed fourth and
        // the int from id 4 is passed fifth.
        return new ParcelStats(field1, field2, field3, field5, field4);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns a ParcelStats array of length i with every slot null.
        return new ParcelStats[i];
    }
}
