package app.usb;

/**
 * Callback that ignores its result.
 */
final public class NoOpCallback implements lb.a_2 {
  /** @see lb.a_2 */
  @Override
  final public void invoke(Object obj) {
    // A result that is not lb.d_2 throws ClassCastException; nothing else is done.
    lb.d_2 result = (lb.d_2) obj;
  }
}
