/*
 * Rebuilds a PendingIntentResult from a parcel by reading field 1 through PendingIntent.CREATOR
 * and skipping every other field id.
 */
package app.parcel.results;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PendingIntentResultCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays null if field 1 is absent, and the result then carries a null intent.
        PendingIntent intent = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if ((char)header != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
                continue;
            }
            // If field 1 appears more than once, the last one read wins.
            intent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new PendingIntentResult(intent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PendingIntentResult[size];
    }
}
