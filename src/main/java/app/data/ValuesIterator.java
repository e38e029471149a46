/*
 * Iterator adapter that turns each Map.Entry from the wrapped iterator into its value; elements
 * that are not entries fail the cast.
 */
package app.data;

import java.util.Iterator;
import java.util.Map;

public final
class
ValuesIterator
	extends TransformingIterator
{
	public
	ValuesIterator(Iterator iterator, int i)
	{
		super(iterator, i);
	}

	@Override
	public final
	Object
	transform(Object entry)
	{
		return ((Map.Entry)entry).getValue();
	}
}
