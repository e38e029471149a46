/*
 * Singleton FieldEncoder for ParcelRegistrationBPayload whose class initializer passes a chain of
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
ParcelRegistrationB
	implements
	FieldEncoder
{
	public static final
	ParcelRegistrationB
	INSTANCE = new ParcelRegistrationB()
	;

	static
	{
		// All four variables hold the same ParcelMarker class object.
		Class<ParcelMarker> firstMarker = ParcelMarker.class;
		Class<ParcelMarker> secondMarker = ParcelMarker.class;
		Class<ParcelMarker> thirdMarker = ParcelMarker.class;
		Class<ParcelMarker> fourthMarker = ParcelMarker.class;
		// Nesting is inside out: tag 1 is innermost and each TagChains.next wraps the previous map
		// with the next tag, leaving tag 4 outermost.
		ParcelConfig config = ParcelConfig.DEFAULT;

		// one marker per tag, 1 to 4, all with the default config
		DescriptorFactory.create(PropertyMaps.with(fourthMarker,
			TagChains.next(PropertyMaps.with(thirdMarker,
			TagChains.next(PropertyMaps.with(secondMarker,
			TagChains.next(PropertyMaps.with(firstMarker, new ParcelOption(1, config)),
			2, config)), 3, config)), 4, config)));
	}

	@Override
	public final
	void
	encode(Object value, Object context)
	{
		ParcelRegistrationBPayload payload = (ParcelRegistrationBPayload)value;
		EncoderContext encoderContext = (EncoderContext)context;
		throw null;
	}
}
