/*
 * Singleton FieldEncoder for ParcelRegistrationAPayload whose class initializer passes a chain of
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
ParcelRegistrationA
	implements
	FieldEncoder
{
	public static final
	ParcelRegistrationA
	INSTANCE = new ParcelRegistrationA()
	;

	static
	{
		// All five variables hold the same ParcelMarker class object.
		Class<ParcelMarker> firstMarker = ParcelMarker.class;
		Class<ParcelMarker> secondMarker = ParcelMarker.class;
		Class<ParcelMarker> thirdMarker = ParcelMarker.class;
		Class<ParcelMarker> fourthMarker = ParcelMarker.class;
		Class<ParcelMarker> fifthMarker = ParcelMarker.class;
		// The chain nests inside out: tag 1 is the innermost map, and each TagChains.next wraps
		// the previous map with the next tag before PropertyMaps.with adds another marker, leaving
		// tag 5 outermost.
		ParcelConfig config = ParcelConfig.DEFAULT;

		// one marker per tag, 1 to 5, all with the default config
		DescriptorFactory.create(PropertyMaps.with(fifthMarker,
			TagChains.next(PropertyMaps.with(fourthMarker,
			TagChains.next(PropertyMaps.with(thirdMarker,
			TagChains.next(PropertyMaps.with(secondMarker,
			TagChains.next(PropertyMaps.with(firstMarker, new ParcelOption(1, config)),
			2, config)), 3, config)), 4, config)), 5, config)));
	}

	@Override
	public final
	void
	encode(Object value, Object context)
	{
		ParcelRegistrationAPayload payload = (ParcelRegistrationAPayload)value;
		EncoderContext encoderContext = (EncoderContext)context;
		throw null;
	}
}
