/*
 * Exposes one shared INSTANCE for MessageF. Class loading registers with Account a single
 * ParcelMarker descriptor over ParcelOption(1) with the default config.
 */
package app.data;

import A9.Account;
import D9.ResourceDescriptor;

public final class ResultEncoderF implements G7.c_2 {
  public static final ResultEncoderF INSTANCE = new ResultEncoderF();

  @Override
  public final void a(final Object o, final Object o2) {
    final MessageF messageF = (MessageF) o;
    final G7.d_2 encoderContext = (G7.d_2) o2;
    throw null;
  }

  static {
    final ParcelConfig config = ParcelConfig.DEFAULT;
    Account.register(ResourceDescriptor.of(ParcelMarker.class, new ParcelOption(1, config)));
  }
}
