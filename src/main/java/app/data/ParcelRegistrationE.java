/*
 * Singleton FieldEncoder for ParcelRegistrationEPayload whose class initializer passes a chain of
 * property maps to DescriptorFactory.create.
 */
package app.data;

import descriptors.DescriptorFactory;
import encoding.EncoderContext;
import encoding.FieldEncoder;
import properties.PropertyMaps;
import tags.TagChains;

public final
class
ParcelRegistrationE
	implements
	FieldEncoder
{
	public static final
	ParcelRegistrationE
	INSTANCE = new ParcelRegistrationE()
	;

	static
	{
		// Both variables hold the same ParcelMarker class object.
		Class<ParcelMarker> firstMarker = ParcelMarker.class;
		Class<ParcelMarker> secondMarker = ParcelMarker.class;
		// Tag 1 is the inner map and TagChains.next adds tag 2 around it.
		ParcelConfig config = ParcelConfig.DEFAULT;

		// one marker per tag, 1 and 2, both with the default config
		DescriptorFactory.create(PropertyMaps.with(secondMarker,
			TagChains.next(PropertyMaps.with(firstMarker, new ParcelOption(1, config)), 2, config)));
	}

	@Override
	public final
	void
	encode(Object value, Object context)
	{
		ParcelRegistrationEPayload payload = (ParcelRegistrationEPayload)value;
		EncoderContext encoderContext = (EncoderContext)context;
		throw null;
	}
}
