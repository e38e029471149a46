/*
 * Exposes one shared INSTANCE for MessageN. Class loading registers with Account a ParcelMarker
 * descriptor nested four deep: ParcelOption(1) innermost, then withTag layers adding tags 2, 3 and
 * 4 outward.
 */
package app.data;

import A9.Account;
import D9.ResourceDescriptor;
import C2.FieldBuilder;

public final class ResultEncoderN implements G7.c_2 {
  public static final ResultEncoderN INSTANCE = new ResultEncoderN();

  @Override
  public final void a(final Object o, final Object o2) {
    final MessageN messageN = (MessageN) o;
    final G7.d_2 encoderContext = (G7.d_2) o2;
    throw null;
  }

  static {
    // All four layers share the same DEFAULT config.
    final ParcelConfig config = ParcelConfig.DEFAULT;
    Account.register(ResourceDescriptor.of(ParcelMarker.class, FieldBuilder.withTag(
        ResourceDescriptor.of(ParcelMarker.class, FieldBuilder.withTag(
            ResourceDescriptor.of(ParcelMarker.class, FieldBuilder.withTag(
                ResourceDescriptor.of(ParcelMarker.class, new ParcelOption(1, config)),
                2, config)),
            3, config)),
        4, config)));
  }
}
