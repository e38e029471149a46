/*
 * Exposes one shared ValueEncoder, INSTANCE, for BoundTypeFive values; its static block runs once
 * at class load and uses ParcelConfig.DEFAULT for the single ParcelOption.
 */
package app.data;

import common.Descriptors;
import descriptor.PropertyMaps;
import encoder.EncoderContext;
import encoder.ValueEncoder;

public final class TypeBindingFive implements ValueEncoder {
    public static final TypeBindingFive INSTANCE = new TypeBindingFive();

    // Builds the marker property for tag 1; the result is not kept.
    static {
        Class<ParcelMarker> marker1 = ParcelMarker.class;
        ParcelConfig encoding = ParcelConfig.DEFAULT;
        Descriptors.build(PropertyMaps.with(marker1, new ParcelOption(1, encoding)));
    }

    @Override
    public final void encode(Object source, Object target) {
        // Any source that is not a BoundTypeFive fails this cast with ClassCastException.
        BoundTypeFive value = (BoundTypeFive) source;
        EncoderContext context = (EncoderContext) target;
        throw null;
    }
}
