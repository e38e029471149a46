package app.parcel.results;

import utils.FragmentCoroutineScope;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.SafeParcelableBase;

/**
 * Same two values as BoolIntResult but with ids swapped: count is field 1 and flag is field 2.
 */
public final class IntBoolResult extends SafeParcelableBase {

    public static final Parcelable.Creator<IntBoolResult> CREATOR = new IntBoolResultCreator();
    public final int count;
    public final boolean flag;

    /**
     * Instantiates a new IntBoolResult
     * @param count integer value
     * @param flag boolean flag
     */
    public IntBoolResult(int count, boolean flag) {
        this.count = count;
        this.flag = flag;
    }

    /**
     * Writes the IntBoolResult to a Parcel.
     * @param parcel The Parcel to write to.
     * @param flags Additional flags.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = FragmentCoroutineScope.beginHeader(parcel, 20293);
        // Ids 1 and 2 must match IntBoolResultCreator's cases, or fields are skipped as unknown
        // and keep their defaults.
        FragmentCoroutineScope.writeHeader(1, 4, parcel);
        parcel.writeInt(count);
        FragmentCoroutineScope.writeHeader(2, 4, parcel);
        // Stored as 1 or 0 so readBoolean can read it back.
        parcel.writeInt(flag ? 1 : 0);
        FragmentCoroutineScope.finishHeader(parcel, start);
    }
}
