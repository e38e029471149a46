/*
 * Immutable route value of five strings and two SizeParcelable endpoints, written to a parcel
 * through FragmentCoroutineScope helpers under field ids 1 to 7; reading back is left to the
 * RouteParcelableCreator held in CREATOR.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import fragments.FragmentCoroutineScope;
import parcelables.AbstractParcelable;

public final
class
RouteParcelable
	extends AbstractParcelable
{
	public static final
	Parcelable.Creator<RouteParcelable>
	CREATOR = new RouteParcelableCreator()
	;
	
	public final
	String
	origin;

	public final
	String
	destination;

	public final
	String
	via;

	public final
	String
	mode;

	public final
	String
	label;

	public final
	SizeParcelable
	start;

	public final
	SizeParcelable
	end;

	public
	RouteParcelable(String origin, String destination, String via, String mode, String label, SizeParcelable start, SizeParcelable end)
	{
		super();
		this.origin = origin;
		this.destination = destination;
		this.via = via;
		this.mode = mode;
		this.label = label;
		this.start = start;
		this.end = end;
	}

	@Override
	public final
	void
	writeToParcel(Parcel parcel, int flags)
	{
		int i;

		// The value from beginHeader is kept in i and handed to finishHeader after the last field,
		// so every field write must sit between these two calls.
		i = FragmentCoroutineScope.beginHeader(parcel, 20293);
		FragmentCoroutineScope.writeString(parcel, 1, origin);
		FragmentCoroutineScope.writeString(parcel, 2, destination);
		FragmentCoroutineScope.writeString(parcel, 3, via);
		FragmentCoroutineScope.writeString(parcel, 4, mode);
		FragmentCoroutineScope.writeString(parcel, 5, label);
		// The incoming flags are forwarded to each nested SizeParcelable.
		FragmentCoroutineScope.writeParcelable(parcel, 6, start, flags);
		FragmentCoroutineScope.writeParcelable(parcel, 7, end, flags);
		FragmentCoroutineScope.finishHeader(parcel, i);
	}
}
