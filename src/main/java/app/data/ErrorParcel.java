/*
 * Carries an int code and a string message and writes them as one safe-parcel object, with the
 * code as field 1 and the message as field 2.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import Y0.FragmentCoroutineScope;

public final class ErrorParcel extends L5.a_2 {
  public static final Parcelable.Creator<ErrorParcel> CREATOR = new ErrorParcelCreator();
  public final int code;
  public final String message;

  public ErrorParcel(int code, String message) {
    this.code = code;
    this.message = message;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    int beginObjectHeader = FragmentCoroutineScope.beginObjectHeader(out, 20293);
    // Header for field 1 with size 4, matching the 4-byte int written just after it.
    FragmentCoroutineScope.writeFieldHeader(1, 4, out);
    out.writeInt(this.code);
    FragmentCoroutineScope.writeString(out, 2, this.message);
    // The header position saved at the start is passed back here to close the object.
    FragmentCoroutineScope.endObjectHeader(out, beginObjectHeader);
  }
}
