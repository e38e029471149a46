/*
 * Describes a frame by width, height, id, timestamp and rotation, and writes these as safe-parcel
 * fields 2 to 6. BarcodeDetectorProxy sends it along with each decode request.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import Y0.FragmentCoroutineScope;

public final class FrameMetadata extends L5.a_2 {
  public static final Parcelable.Creator<FrameMetadata> CREATOR = new FrameMetadataCreator();
  /**
   * Width is the only non-final field, so it can be changed after construction and before the
   * frame is written.
   */
  public int width;
  public final int height;
  public final int id;
  public final long timestampMillis;
  public final int rotation;

  public FrameMetadata(final int width, final int height, final int id, final long timestampMillis, final int rotation) {
    this.width = width;
    this.height = height;
    this.id = id;
    this.timestampMillis = timestampMillis;
    this.rotation = rotation;
  }

  @Override
  public final void writeToParcel(final Parcel out, final int flags) {
    final int beginObjectHeader = FragmentCoroutineScope.beginObjectHeader(out, 20293);
    final int width = this.width;
    // Each int field gets a header with size 4 and is then written with writeInt.
    FragmentCoroutineScope.writeFieldHeader(2, 4, out);
    out.writeInt(width);
    FragmentCoroutineScope.writeFieldHeader(3, 4, out);
    out.writeInt(this.height);
    FragmentCoroutineScope.writeFieldHeader(4, 4, out);
    out.writeInt(this.id);
    // Size 8 matches the long timestamp, while the int fields use 4.
    FragmentCoroutineScope.writeFieldHeader(5, 8, out);
    out.writeLong(this.timestampMillis);
    FragmentCoroutineScope.writeFieldHeader(6, 4, out);
    out.writeInt(this.rotation);
    // All five fields must be written before the header is closed here.
    FragmentCoroutineScope.endObjectHeader(out, beginObjectHeader);
  }
}
