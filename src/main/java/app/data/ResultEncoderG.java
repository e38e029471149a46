/*
 * Exposes one shared INSTANCE for MessageG. Class loading registers with Account a ParcelMarker
 * descriptor nested three deep: ParcelOption(1) innermost, then withTag layers with tags 2 and 3.
 */
package app.data;

import A9.Account;
import D9.ResourceDescriptor;
import C2.FieldBuilder;

public final class ResultEncoderG implements G7.c_2 {
  public static final ResultEncoderG INSTANCE = new ResultEncoderG();

  @Override
  public final void a(final Object o, final Object o2) {
    final MessageG messageG = (MessageG) o;
    final G7.d_2 encoderContext = (G7.d_2) o2;
    throw null;
  }

  static {
    // The one DEFAULT config is passed to every layer.
    final ParcelConfig config = ParcelConfig.DEFAULT;
    Account.register(ResourceDescriptor.of(ParcelMarker.class, FieldBuilder.withTag(
        ResourceDescriptor.of(ParcelMarker.class, FieldBuilder.withTag(
            ResourceDescriptor.of(ParcelMarker.class, new ParcelOption(1, config)),
            2, config)),
        3, config)));
  }
}
