/*
 * A final class overriding both equals and hashCode inherited from Object.
 */
package app.data;

public final
class
KeyHolderB
	extends Object
{
	@Override
	public final
	boolean
	equals(Object other)
	{
		throw null;
	}

	@Override
	public final
	int
	hashCode()
	{
		throw null;
	}
}
