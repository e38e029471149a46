package app.usb;

/**
 * Callback that ignores its result.
 */
final public class NoOpCallback implements com.yubico.yubikit.core.util.Callback {
  /** @see com.yubico.yubikit.core.util.Callback */
  @Override
  final public void invoke(Object obj) {
    // A result that is not a Result throws ClassCastException; nothing else is done.
    com.yubico.yubikit.core.util.Result result = (com.yubico.yubikit.core.util.Result) obj;
  }
}
