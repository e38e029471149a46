/*
 * Rebuilds an IntStringRecord from a parcel: headers are read until dataPosition reaches the bound
 * from SafeParcelReader.q, id 2 sets the int and id 3 the string, and other ids go to
 * SafeParcelReader.p.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final
class
WeightParcelCreator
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
		// If an id is absent, number stays 0 and text stays null.
		int number = 0;
		String text = null;
		IntStringRecord record;

		i = SafeParcelReader.q(parcel);
		while (parcel.dataPosition() < i)
		{
			header = parcel.readInt();
			switch ((char)header)
			{
				case 2:
					number = SafeParcelReader.l
						(parcel, header);
					break;
				case 3:
					text = SafeParcelReader.d(parcel, header);
					break;
				default:
					SafeParcelReader.p
						(parcel, header);
					break;
			}
		}
		SafeParcelReader.h(parcel, i);
		record = new IntStringRecord(0);
		record.number = number;
		record.text = text;
		return record;
	}

	@Override
	public final
	Object[]
	newArray(int size)
	{
		return new IntStringRecord[size];
	}
}
