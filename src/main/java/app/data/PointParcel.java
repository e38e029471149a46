/*
 * Holds x and y as doubles and writes them as safe-parcel fields 1 and 2, each under a size-8
 * header that matches a double.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import Y0.FragmentCoroutineScope;

public final class PointParcel extends L5.a_2 {
  public static final Parcelable.Creator<PointParcel> CREATOR = new PointParcelCreator();
  public final double x;
  public final double y;

  public PointParcel(final double x, final double y) {
    this.x = x;
    this.y = y;
  }

  @Override
  public final void writeToParcel(final Parcel out, final int flags) {
    final int beginObjectHeader = FragmentCoroutineScope.beginObjectHeader(out, 20293);
    // A double takes 8 bytes, hence the size 8 in each field header.
    FragmentCoroutineScope.writeFieldHeader(1, 8, out);
    out.writeDouble(this.x);
    FragmentCoroutineScope.writeFieldHeader(2, 8, out);
    out.writeDouble(this.y);
    FragmentCoroutineScope.endObjectHeader(out, beginObjectHeader);
  }
}
