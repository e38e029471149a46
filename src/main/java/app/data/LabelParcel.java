/*
 * Pairs a label string with a value string and writes them as safe-parcel fields 1 and 2, between
 * the begin and end object headers; CREATOR supplies the reader.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import Y0.FragmentCoroutineScope;

public final class LabelParcel extends L5.a_2 {
  public static final Parcelable.Creator<LabelParcel> CREATOR = new LabelParcelCreator();
  public final String label;
  public final String value;

  public LabelParcel(final String label, final String value) {
    this.label = label;
    this.value = value;
  }

  @Override
  public final void writeToParcel(final Parcel out, final int flags) {
    final int beginObjectHeader = FragmentCoroutineScope.beginObjectHeader(out, 20293);
    // writeString takes the field id directly, so no separate field header is written for strings.
    FragmentCoroutineScope.writeString(out, 1, this.label);
    FragmentCoroutineScope.writeString(out, 2, this.value);
    FragmentCoroutineScope.endObjectHeader(out, beginObjectHeader);
  }
}
