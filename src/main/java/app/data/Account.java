/*
 * Immutable record whose eleven final fields are copied one to one from an AccountBuilder; every
 * field is an object or boxed type, so any builder field left unset arrives here as null.
 */
package app.data;

import com.google.common.collect.ImmutableList;

public final
class
Account
	extends Object
{
	public final
	String
	name;

	public final
	String
	email;

	public final
	String
	phone;

	public final
	String
	address;

	public final
	ImmutableList
	location;

	public final
	String
	region;

	public final
	Boolean
	enabled;

	public final
	Boolean
	verified;

	public final
	Boolean
	active;

	public final
	Integer
	rank;

	public final
	Integer
	count;

	/**
	 * Later reassignment of builder fields does not reach this object.
	 */
	public
	Account(AccountBuilder builder)
	{
		super();
		name = builder.name;
		email = builder.email;
		phone = builder.phone;
		address = builder.address;
		location = builder.location;
		region = builder.region;
		enabled = builder.enabled;
		verified = builder.verified;
		active = builder.active;
		rank = builder.rank;
		count = builder.count;
	}
}
