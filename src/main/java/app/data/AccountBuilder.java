/*
 * Mutable holder for the values of an Account; all fields start null and are read once by the
 * Account constructor.
 */
package app.data;

import com.google.common.collect.ImmutableList;

public final
class
AccountBuilder
	extends Object
{
	public String
	name;

	public String
	email;

	public String
	phone;

	public String
	address;

	public ImmutableList
	location;

	public String
	region;

	public Boolean
	enabled;

	public Boolean
	verified;

	public Boolean
	active;

	public Integer
	rank;

	public Integer
	count;
}
