/*
 * Rebuilds a ChatDatabase from a safe-parcel. It reads field headers until the object's end
 * position, keeps an int from field 2 and a boolean from field 3, then copies both into a freshly
 * made instance.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConfigCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(final Parcel parcel) {
    final int end = SafeParcelReader.q(parcel);
    // If field 2 or field 3 is absent, its default of 0 or false is kept.
    int value = 0;
    boolean flag = false;
    // Field 2 holds an int, field 3 a boolean; any other field is skipped.
    while (parcel.dataPosition() < end) {
      final int header = parcel.readInt();
      // Casting to char keeps the low 16 bits of the header, where the field id sits; for example,
      // header 0x00040002 gives 2.
      final char c = (char) header;
      if (c != 2) {
        if (c != 3) {
          SafeParcelReader.p(parcel, header);
        } else {
          flag = SafeParcelReader.readBoolean(parcel, header);
        }
      } else {
        value = SafeParcelReader.l(parcel, header);
      }
    }
    SafeParcelReader.h(parcel, end);
    // The values are set on a new instance after parsing ends, so a duplicate field id leaves only
    // the last value read.
    final ChatDatabase options = new ChatDatabase(0);
    options.value = value;
    options.flag = flag;
    return options;
  }

  @Override
  public final Object[] newArray(final int n) {
    return new ChatDatabase[n];
  }
}
