/*
 * Extends MultiMapView with resolve, mapping a key object to a ValueGroup.
 */
package app.data;

public
interface
ValueProvider
	extends MultiMapView
{
	public
	ValueGroup
	resolve(Object key);
}
