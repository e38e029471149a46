/*
 * Rebuilds a StringFieldsRecord from a parcel by reading headers until dataPosition reaches the
 * bound from SafeParcelReader.q; field ids 2 to 8 fill seven strings in order, and any other id is
 * passed to SafeParcelReader.p.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final
class
SizeParcelCreator
	implements
	Parcelable.Creator
{
	@Override
	public final
	Object
	createFromParcel(Parcel parcel)
	{
		int i;
		int header;
		// Each string stays null if its id never appears in the parcel.
		String firstText = null;
		String secondText = null;
		String thirdText = null;
		String fourthText = null;
		String fifthText = null;
		String sixthText = null;
		String seventhText = null;
		StringFieldsRecord record;

		i = SafeParcelReader.q(parcel);
		while (parcel.dataPosition() < i)
		{
			header = parcel.readInt();
			// The char cast keeps the low 16 bits of the header as the id; for example a header
			// whose low bits are 5 fills fourthText, and a repeated id keeps the last value.
			switch ((char)header)
			{
				case 2:
					firstText = SafeParcelReader.d(parcel, header);
					break;
				case 3:
					secondText = SafeParcelReader.d(parcel, header);
					break;
				case 4:
					thirdText = SafeParcelReader.d(parcel, header);
					break;
				case 5:
					fourthText = SafeParcelReader.d(parcel, header);
					break;
				case 6:
					fifthText = SafeParcelReader.d(parcel, header);
					break;
				case 7:
					sixthText = SafeParcelReader.d(parcel, header);
					break;
				case 8:
					seventhText = SafeParcelReader.d(parcel, header);
					break;
				default:
					SafeParcelReader.p
						(parcel, header);
					break;
			}
		}
		SafeParcelReader.h(parcel, i);
		record = new StringFieldsRecord(0);
		record.firstText = firstText;
		record.secondText = secondText;
		record.thirdText = thirdText;
		record.fourthText = fourthText;
		record.fifthText = fifthText;
		record.sixthText = sixthText;
		record.seventhText = seventhText;
		return record;
	}

	@Override
	public final
	Object[]
	newArray(int size)
	{
		return new StringFieldsRecord[size];
	}
}
