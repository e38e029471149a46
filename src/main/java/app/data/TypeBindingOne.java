/*
 * Exposes one shared ValueEncoder, INSTANCE, for BoundTypeOne values; the static block runs once
 * at class load and passes a four-level ParcelMarker chain to Descriptors.build.
 */
package app.data;

import common.Descriptors;
import descriptor.PropertyMaps;
import encoder.EncoderContext;
import encoder.ValueEncoder;
import tag.TagSupport;

public final class TypeBindingOne implements ValueEncoder {
    public static final TypeBindingOne INSTANCE = new TypeBindingOne();

    // Chains the marker properties for tags 1 to 4; the result is not kept.
    static {
        Class<ParcelMarker> marker1 = ParcelMarker.class;
        Class<ParcelMarker> marker2 = ParcelMarker.class;
        Class<ParcelMarker> marker3 = ParcelMarker.class;
        Class<ParcelMarker> marker4 = ParcelMarker.class;
        ParcelConfig encoding = ParcelConfig.DEFAULT;
        // Inside out: marker1 gets ParcelOption(1), then TagSupport.apply adds tags 2, 3 and 4 in
        // turn, each wrapped by the next marker, so marker4 ends outermost.
        Descriptors.build(PropertyMaps.with(marker4,
                TagSupport.apply(PropertyMaps.with(marker3, TagSupport.apply(PropertyMaps.with(marker2, TagSupport.apply(PropertyMaps.with(marker1, new ParcelOption(1, encoding)), 2, encoding)), 3, encoding)),
                4, encoding)));
    }

    @Override
    public final void encode(Object source, Object target) {
        BoundTypeOne value = (BoundTypeOne) source;
        EncoderContext context = (EncoderContext) target;
        throw null;
    }
}
