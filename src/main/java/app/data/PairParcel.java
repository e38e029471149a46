/*
 * Holds two strings and writes them as safe-parcel fields 1 and 2. The position returned by the
 * begin header is passed to endObjectHeader, so both fields fall inside the object.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import Y0.FragmentCoroutineScope;

public final class PairParcel extends L5.a_2 {
    public static final Parcelable.Creator<PairParcel> CREATOR = new PairParcelCreator();
    public final String first;
    public final String second;

    public PairParcel(final String first, final String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void writeToParcel(final Parcel out, final int flags) {
        // Both string writes must stay between this call and endObjectHeader.
        final int beginObjectHeader = FragmentCoroutineScope.beginObjectHeader(out, 20293);
        FragmentCoroutineScope.writeString(out, 1, this.first);
        FragmentCoroutineScope.writeString(out, 2, this.second);
        FragmentCoroutineScope.endObjectHeader(out, beginObjectHeader);
    }
}
