package app.parcel.results;

import utils.FragmentCoroutineScope;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.SafeParcelableBase;

/**
 * Parcel result holding one PendingIntent as field 1, read back by PendingIntentResultCreator.
 */
public final class PendingIntentResult extends SafeParcelableBase {

    public static final Parcelable.Creator<PendingIntentResult> CREATOR = new PendingIntentResultCreator();
    public final PendingIntent intent;

    /**
     * Instantiates a new PendingIntentResult
     * @param pi the PendingIntent to return
     */
    public PendingIntentResult(PendingIntent pi) {
        this.intent = pi;
    }

    /**
     * Writes the PendingIntentResult to a Parcel.
     * @param parcel The Parcel to write to.
     * @param flags Additional flags.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = FragmentCoroutineScope.beginHeader(parcel, 20293);
        // A null intent is passed through as is; the creator then yields a result whose intent is
        // null.
        FragmentCoroutineScope.writeParcelable(parcel, 1, intent, flags);
        FragmentCoroutineScope.finishHeader(parcel, start);
    }
}
