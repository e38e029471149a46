package app.parcel.results;

import utils.FragmentCoroutineScope;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.SafeParcelableBase;

/**
 * Parcel result with a boolean as field 1 and an int as field 2; BoolIntResultCreator reads the
 * same ids back.
 */
public final class BoolIntResult extends SafeParcelableBase {

    public static final Parcelable.Creator<BoolIntResult> CREATOR = new BoolIntResultCreator();
    public final boolean flag;
    public final int count;

    /**
     * Instantiates a new BoolIntResult
     * @param count integer value
     * @param flag boolean flag
     */
    public BoolIntResult(int count, boolean flag) {
        this.flag = flag;
        this.count = count;
    }

    /**
     * Writes the BoolIntResult to a Parcel.
     * @param parcel The Parcel to write to.
     * @param flags Additional flags.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = FragmentCoroutineScope.beginHeader(parcel, 20293);
        // The flag goes out as a plain int, 1 or 0, which readBoolean turns back into a boolean.
        int i = flag ? 1 : 0;
        // The 4 matches the four bytes that writeInt writes next; field ids must stay equal to the
        // creator's cases.
        FragmentCoroutineScope.writeHeader(1, 4, parcel);
        parcel.writeInt(i);
        FragmentCoroutineScope.writeHeader(2, 4, parcel);
        parcel.writeInt(count);
        FragmentCoroutineScope.finishHeader(parcel, start);
    }
}
