/*
 * Exposes one shared ValueEncoder, INSTANCE, for BoundTypeFour values; its static block runs once
 * at class load and uses ParcelConfig.DEFAULT for the single ParcelOption.
 */
package app.data;

import common.Descriptors;
import descriptor.PropertyMaps;
import encoder.EncoderContext;
import encoder.ValueEncoder;

public final class TypeBindingFour implements ValueEncoder {
    public static final TypeBindingFour INSTANCE = new TypeBindingFour();

    // Builds the marker property for tag 1; the result is not kept.
    static {
        Class<ParcelMarker> marker1 = ParcelMarker.class;
        ParcelConfig encoding = ParcelConfig.DEFAULT;
        Descriptors.build(PropertyMaps.with(marker1, new ParcelOption(1, encoding)));
    }

    @Override
    public final void encode(Object source, Object target) {
        // Any source that is not a BoundTypeFour fails this cast with ClassCastException.
        BoundTypeFour value = (BoundTypeFour) source;
        EncoderContext context = (EncoderContext) target;
        throw null;
    }
}
