/*
 * Holds a title, a subtitle and an int rank, and writes them as safe-parcel fields 1, 2 and 3. The
 * constructor takes rank first, but rank is written last.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import Y0.FragmentCoroutineScope;

public final class NamedParcel extends L5.a_2 {
  public static final Parcelable.Creator<NamedParcel> CREATOR = new NamedParcelCreator();
  public final String title;
  public final String subtitle;
  public final int rank;

  public NamedParcel(final int rank, final String title, final String subtitle) {
    this.title = title;
    this.subtitle = subtitle;
    this.rank = rank;
  }

  @Override
  public final void writeToParcel(final Parcel out, final int flags) {
    final int beginObjectHeader = FragmentCoroutineScope.beginObjectHeader(out, 20293);
    FragmentCoroutineScope.writeString(out, 1, this.title);
    FragmentCoroutineScope.writeString(out, 2, this.subtitle);
    // Int fields need an explicit header, here id 3 with size 4, before the raw writeInt.
    FragmentCoroutineScope.writeFieldHeader(3, 4, out);
    out.writeInt(this.rank);
    FragmentCoroutineScope.endObjectHeader(out, beginObjectHeader);
  }
}
