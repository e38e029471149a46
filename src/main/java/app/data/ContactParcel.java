/*
 * Holds seven contact strings and writes them as one safe-parcel object, each string under its own
 * field id, from 1 for name up to 7 for postalCode. CREATOR supplies the matching reader.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import Y0.FragmentCoroutineScope;

public final class ContactParcel extends L5.a_2 {
  public static final Parcelable.Creator<ContactParcel> CREATOR = new ContactParcelCreator();
  public final String name;
  public final String email;
  public final String phone;
  public final String street;
  public final String city;
  public final String region;
  public final String postalCode;

  public ContactParcel(
      final String name,
      final String email,
      final String phone,
      final String street,
      final String city,
      final String region,
      final String postalCode) {
    this.name = name;
    this.email = email;
    this.phone = phone;
    this.street = street;
    this.city = city;
    this.region = region;
    this.postalCode = postalCode;
  }

  @Override
  public final void writeToParcel(final Parcel out, final int flags) {
    // The value returned here goes to endObjectHeader after the last field, so every field write
    // must sit between these two calls.
    final int beginObjectHeader = FragmentCoroutineScope.beginObjectHeader(out, 20293);
    // The field ids fix the wire layout, so renumbering one changes what readers see for that
    // string.
    FragmentCoroutineScope.writeString(out, 1, this.name);
    FragmentCoroutineScope.writeString(out, 2, this.email);
    FragmentCoroutineScope.writeString(out, 3, this.phone);
    FragmentCoroutineScope.writeString(out, 4, this.street);
    FragmentCoroutineScope.writeString(out, 5, this.city);
    FragmentCoroutineScope.writeString(out, 6, this.region);
    FragmentCoroutineScope.writeString(out, 7, this.postalCode);
    // Closing the object header must come last, after all seven strings are written.
    FragmentCoroutineScope.endObjectHeader(out, beginObjectHeader);
  }
}
