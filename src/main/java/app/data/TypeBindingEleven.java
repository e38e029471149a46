/*
 * Exposes one shared ValueEncoder, INSTANCE, for BoundTypeEleven values; the static block runs
 * once when the class loads and passes a six-level ParcelMarker chain to Descriptors.build.
 */
package app.data;

import common.Descriptors;
import descriptor.PropertyMaps;
import encoder.EncoderContext;
import encoder.ValueEncoder;
import tag.TagSupport;

public final class TypeBindingEleven implements ValueEncoder {
    public static final TypeBindingEleven INSTANCE = new TypeBindingEleven();

    // Chains the marker properties for tags 1 to 6; the result is not kept.
    static {
        Class<ParcelMarker> marker1 = ParcelMarker.class;
        Class<ParcelMarker> marker2 = ParcelMarker.class;
        Class<ParcelMarker> marker3 = ParcelMarker.class;
        Class<ParcelMarker> marker4 = ParcelMarker.class;
        Class<ParcelMarker> marker5 = ParcelMarker.class;
        Class<ParcelMarker> marker6 = ParcelMarker.class;
        ParcelConfig encoding = ParcelConfig.DEFAULT;
        // Read from the innermost call out: marker1 gets ParcelOption(1), then each
        // TagSupport.apply adds the next tag from 2 to 6 and the next marker wraps it, ending with
        // marker6 outermost.
        Descriptors.build(PropertyMaps.with(marker6,
                TagSupport.apply(PropertyMaps.with(marker5,
                TagSupport.apply(PropertyMaps.with(marker4,
                TagSupport.apply(PropertyMaps.with(marker3, TagSupport.apply(PropertyMaps.with(marker2, TagSupport.apply(PropertyMaps.with(marker1, new ParcelOption(1, encoding)), 2, encoding)), 3, encoding)),
                4, encoding)), 5, encoding)), 6, encoding)));
    }

    @Override
    public final void encode(Object source, Object target) {
        // Any source that is not a BoundTypeEleven fails this cast with ClassCastException.
        BoundTypeEleven value = (BoundTypeEleven) source;
        EncoderContext context = (EncoderContext) target;
        throw null;
    }
}
