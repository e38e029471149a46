/*
 * Exposes one shared ValueEncoder, INSTANCE, for BoundTypeTwo values; the static block runs once
 * at class load and passes a three-level ParcelMarker chain to Descriptors.build.
 */
package app.data;

import common.Descriptors;
import descriptor.PropertyMaps;
import encoder.EncoderContext;
import encoder.ValueEncoder;
import tag.TagSupport;

public final class TypeBindingTwo implements ValueEncoder {
    public static final TypeBindingTwo INSTANCE = new TypeBindingTwo();

    // Chains the marker properties for tags 1 to 3; the result is not kept.
    static {
        Class<ParcelMarker> marker1 = ParcelMarker.class;
        Class<ParcelMarker> marker2 = ParcelMarker.class;
        Class<ParcelMarker> marker3 = ParcelMarker.class;
        ParcelConfig encoding = ParcelConfig.DEFAULT;
        // Inside out: marker1 gets ParcelOption(1), each TagSupport.apply adds the next tag, 2
        // then 3, and the next marker wraps it.
        Descriptors.build(PropertyMaps.with(marker3, TagSupport.apply(PropertyMaps.with(marker2, TagSupport.apply(PropertyMaps.with(marker1, new ParcelOption(1, encoding)), 2, encoding)), 3, encoding)));
    }

    @Override
    public final void encode(Object source, Object target) {
        BoundTypeTwo value = (BoundTypeTwo) source;
        EncoderContext context = (EncoderContext) target;
        throw null;
    }
}
