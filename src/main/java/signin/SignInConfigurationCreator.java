/*
 * Rebuilds a SignInConfiguration from a safe-parcel encoding. It reads fields up to the end offset
 * given in the object header, keeps field 2 as the name string and field 5 as GoogleSignInOptions,
 * then passes both to the constructor.
 */
package signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInConfigurationCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        GoogleSignInOptions googleSignInOptions = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String name = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The cast keeps the low 16 bits of the header, which hold the field id. Ids 3, 4 and
            // any unknown id are skipped by their encoded length, and a field that never appears
            // stays null.
            switch ((char) readInt) {
                case 2:
                    name = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 3:
                case 4:
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
                case 5:
                    googleSignInOptions = SafeParcelReader.createParcelable(parcel, readInt, GoogleSignInOptions.CREATOR);
                    break;
            }
        }
        // Throws if reading did not stop exactly at the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInConfiguration(name, googleSignInOptions);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new SignInConfiguration[size];
    }
}
