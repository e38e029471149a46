/*
 * Exposes one shared INSTANCE for MessageC. Class loading registers with Account a single
 * ParcelMarker descriptor over ParcelOption(1) with the default config.
 */
package app.data;

import A9.Account;
import D9.ResourceDescriptor;

public final class ResultEncoderC implements G7.c_2 {
  public static final ResultEncoderC INSTANCE = new ResultEncoderC();

  @Override
  public final void a(final Object o, final Object o2) {
    final MessageC messageC = (MessageC) o;
    final G7.d_2 encoderContext = (G7.d_2) o2;
    throw null;
  }

  static {
    final ParcelConfig config = ParcelConfig.DEFAULT;
    Account.register(ResourceDescriptor.of(ParcelMarker.class, new ParcelOption(1, config)));
  }
}
