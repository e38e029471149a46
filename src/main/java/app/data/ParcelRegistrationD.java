/*
 * Singleton FieldEncoder for ParcelRegistrationDPayload whose class initializer hands
 * DescriptorFactory.create a single property map pairing ParcelMarker with a ParcelOption for tag
 * 1 and the default config.
 */
package app.data;

import descriptors.DescriptorFactory;
import encoding.EncoderContext;
import encoding.FieldEncoder;
import properties.PropertyMaps;

public final
class
ParcelRegistrationD
	implements
	FieldEncoder
{
	public static final
	ParcelRegistrationD
	INSTANCE = new ParcelRegistrationD()
	;

	static
	{
		Class<ParcelMarker> marker = ParcelMarker.class;
		ParcelConfig config = ParcelConfig.DEFAULT;

		DescriptorFactory.create(PropertyMaps.with(marker, new ParcelOption(1, config)));
	}

	@Override
	public final
	void
	encode(Object value, Object context)
	{
		ParcelRegistrationDPayload payload = (ParcelRegistrationDPayload)value;
		EncoderContext encoderContext = (EncoderContext)context;
		throw null;
	}
}
