/*
 * Immutable holder of six int measurements, a visibility flag and a label that writes itself to a
 * parcel under field ids 1 to 8, using FragmentCoroutineScope for headers and raw Parcel.writeInt
 * for the values.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import fragments.FragmentCoroutineScope;
import parcelables.AbstractParcelable;

public final
class
SizeParcelable
	extends AbstractParcelable
{
	public static final
	Parcelable.Creator<SizeParcelable>
	CREATOR = new SizeParcelableCreator()
	;

	public final
	int
	width;

	public final
	int
	height;

	public final
	int
	depth;

	public final
	int
	density;

	public final
	int
	offsetX;

	public final
	int
	offsetY;

	public final
	boolean
	visible;

	public final
	String
	label;

	public
	SizeParcelable(int width, int height, int depth, int density, int offsetX, int offsetY, boolean visible, String label)
	{
		super();
		this.width = width;
		this.height = height;
		this.depth = depth;
		this.density = density;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.visible = visible;
		this.label = label;
	}

	@Override
	public final
	void
	writeToParcel(Parcel parcel, int flags)
	{
		int i;

		i = FragmentCoroutineScope.beginHeader(parcel, 20293);
		// Each int field is written as a writeHeader call with its id followed immediately by the
		// raw int, so the two calls must stay paired and in this order.
		FragmentCoroutineScope.writeHeader(1, 4, parcel);
		parcel.writeInt(width);
		FragmentCoroutineScope.writeHeader(2, 4, parcel);
		parcel.writeInt(height);
		FragmentCoroutineScope.writeHeader(3, 4, parcel);
		parcel.writeInt(depth);
		FragmentCoroutineScope.writeHeader(4, 4, parcel);
		parcel.writeInt(density);
		FragmentCoroutineScope.writeHeader(5, 4, parcel);
		parcel.writeInt(offsetX);
		FragmentCoroutineScope.writeHeader(6, 4, parcel);
		parcel.writeInt(offsetY);
		FragmentCoroutineScope.writeHeader(7, 4, parcel);
		// The boolean goes out as an int, 1 for true and 0 for false.
		parcel.writeInt(visible ? 1 : 0);
		FragmentCoroutineScope.writeString(parcel, 8, label);
		FragmentCoroutineScope.finishHeader(parcel, i);
	}
}
