/*
 * Parcelable creator that reads headers until dataPosition reaches the bound from
 * SafeParcelReader.q, keeps field ids 2 and 3 as strings, passes other headers to
 * SafeParcelReader.p, then builds a StringPairRecord.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final
class
NameParcelCreator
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
		String firstText = null;
		String secondText = null;
		StringPairRecord record;

		i = SafeParcelReader.q(parcel);
		while (parcel.dataPosition() < i)
		{
			header = parcel.readInt();
			// The char cast keeps the low 16 bits of the header as the field id; a repeated id
			// overwrites the earlier value.
			switch ((char)header)
			{
				case 2:
					firstText = SafeParcelReader.d(parcel, header);
					break;
				case 3:
					secondText = SafeParcelReader.d(parcel, header);
					break;
				default:
					SafeParcelReader.p
						(parcel, header);
					break;
			}
		}
		SafeParcelReader.h(parcel, i);
		record = new StringPairRecord(0);
		record.firstText = firstText;
		record.secondText = secondText;
		return record;
	}

	@Override
	public final
	Object[]
	newArray(int size)
	{
		return new StringPairRecord[size];
	}
}
