/*
 * Base for sets whose equals and hashCode delegate to ScaleModifier helpers; equals returns true
 * without calling the helper when compared with itself.
 */
package app.data;

import java.util.Set;

import modifiers.ScaleModifier;

public abstract
class
AbstractValueSet
	extends ErrorWrapper
	implements
	Set
{
	public transient
	ImmutableList
	valuesCache;

	@Override
	public final
	boolean
	equals(Object other)
	{
		boolean result = true;

		if (other != this)
		{
			result = ScaleModifier.setEquals
				(this, other);
		}
		return result;
	}

	@Override
	public final
	int
	hashCode()
	{
		return ScaleModifier.hashCodeOf(this);
	}
}
