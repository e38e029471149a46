/*
 * Rebuilds a CompositeRecord from a parcel: headers are read in a loop until dataPosition reaches
 * the bound returned by SafeParcelReader.q, the low 16 bits of each header select one of field ids
 * 2 to 18, and unknown ids go to SafeParcelReader.p. Values are held in locals and copied into the
 * record only after SafeParcelReader.h runs on the bound, so a field absent from the parcel keeps
 * its local default.
 */
package app.data;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final
class
RouteParcelCreator
	implements
	Parcelable.Creator
{
	@Override
	public final
	Object
	createFromParcel(Parcel parcel)
	{
		// Defaults for absent fields: null for arrays, strings and nested records, 0 for the ints,
		// false for flag and 0.0 for decimal.
		byte[] bytes = null;
		DoublePairRecord doublePair = null;
		double decimal = 0.0d;
		int i;
		int header;
		int number = 0;
		int otherNumber = 0;
		boolean flag = false;
		String text = null;
		String otherText = null;
		Point[] points = null;
		ContentRecord content = null;
		StringPairRecord stringPair = null;
		DetailRecord detail = null;
		SectionRecord section = null;
		EntryRecord entry = null;
		IntStringRecord intString = null;
		PayloadRecord payload = null;
		TextRecord textRecord = null;
		CompositeRecord record;

		i = SafeParcelReader.q(parcel);
		while (parcel.dataPosition() < i)
		{
			header = parcel.readInt();
			// Fields may arrive in any order, and if an id repeats, the last occurrence wins.
			switch ((char)header)
			{
				case 2:
					number = SafeParcelReader
						.l(parcel, header);
					break;
				case 3:
					text = SafeParcelReader
						.d(parcel, header);
					break;
				case 4:
					otherText = SafeParcelReader
						.d(parcel, header);
					break;
				case 5:
					otherNumber = SafeParcelReader
						.l(parcel, header);
					break;
				case 6:
					// Id 6 is an array of android.graphics.Point read with Point.CREATOR.
					points = SafeParcelReader
						.f(parcel, header, Point.CREATOR);
					break;
				// Ids 7 to 15 are nested records, each read with its own type's CREATOR.
				case 7:
					payload = SafeParcelReader
						.c(parcel, header, PayloadRecord.CREATOR);
					break;
				case 8:
					intString = SafeParcelReader
						.c(parcel, header, IntStringRecord.CREATOR);
					break;
				case 9:
					stringPair = SafeParcelReader
						.c(parcel, header, StringPairRecord.CREATOR);
					break;
				case 10:
					content = SafeParcelReader
						.c(parcel, header, ContentRecord.CREATOR);
					break;
				case 11:
					detail = SafeParcelReader
						.c(parcel, header, DetailRecord.CREATOR);
					break;
				case 12:
					doublePair = SafeParcelReader
						.c(parcel, header, DoublePairRecord.CREATOR);
					break;
				case 13:
					section = SafeParcelReader
						.c(parcel, header, SectionRecord.CREATOR);
					break;
				case 14:
					entry = SafeParcelReader
						.c(parcel, header, EntryRecord.CREATOR);
					break;
				case 15:
					textRecord = SafeParcelReader
						.c(parcel, header, TextRecord.CREATOR);
					break;
				// Ids 16 to 18 are the byte array, the boolean and the double.
				case 16:
					bytes = SafeParcelReader
						.b(parcel, header);
					break;
				case 17:
					flag = SafeParcelReader
						.i(parcel, header);
					break;
				case 18:
					decimal = SafeParcelReader
						.j(parcel, header);
					break;
				default:
					SafeParcelReader.p
						(parcel, header);
					break;
			}
		}
		// Called with the bound from q once the loop ends, before the record is built.
		SafeParcelReader.h(parcel, i);
		record = new CompositeRecord(0);
		record.number = number;
		record.text = text;
		record.bytes = bytes;
		record.otherText = otherText;
		record.otherNumber = otherNumber;
		record.points = points;
		record.flag = flag;
		record.decimal = decimal;
		record.payload = payload;
		record.intString = intString;
		record.stringPair = stringPair;
		record.content = content;
		record.detail = detail;
		record.doublePair = doublePair;
		record.section = section;
		record.entry = entry;
		record.textRecord = textRecord;
		return record;
	}

	@Override
	public final
	Object[]
	newArray(int size)
	{
		return new CompositeRecord[size];
	}
}
