/*
 * Exposes one shared ValueEncoder, INSTANCE, for BoundTypeEight values; the static block runs once
 * when the class loads and passes a two-level ParcelMarker chain to Descriptors.build.
 */
package app.data;

import common.Descriptors;
import descriptor.PropertyMaps;
import encoder.EncoderContext;
import encoder.ValueEncoder;
import tag.TagSupport;

public final class TypeBindingEight implements ValueEncoder {
    public static final TypeBindingEight INSTANCE = new TypeBindingEight();

    // Chains the marker properties for tags 1 and 2; the result is not kept.
    static {
        Class<ParcelMarker> marker1 = ParcelMarker.class;
        Class<ParcelMarker> marker2 = ParcelMarker.class;
        ParcelConfig encoding = ParcelConfig.DEFAULT;
        // Evaluation goes inside out: marker1 is paired with ParcelOption(1), TagSupport.apply
        // adds tag 2, and marker2 wraps the result.
        Descriptors.build(PropertyMaps.with(marker2, TagSupport.apply(PropertyMaps.with(marker1, new ParcelOption(1, encoding)), 2, encoding)));
    }

    @Override
    public final void encode(Object source, Object target) {
        BoundTypeEight value = (BoundTypeEight) source;
        EncoderContext context = (EncoderContext) target;
        throw null;
    }
}
