package app.usb;

/**
 * Handles the permission result for a device found by a {@link UsbConnectionManager.DeviceListener}.
 */
final public class PermissionCallback implements
        eb.a_2.c_2 {
    public final UsbConnectionManager.DeviceListener owner;
    public final eb.d_2 device;

    /** @see eb.a_2.c_2 */
    @Override
    final public void a(boolean granted) {
        UsbConnectionManager.DeviceListener deviceListener = owner;
        eb.d_2 binding = device;
        // A denied permission delivers nothing, and the binding stays in the listener's devices
        // map.
        if (granted) {
            UsbConnectionManager manager = deviceListener.outer;
            // requestDevice and releaseConnection are synchronized on the same manager, so pending
            // cannot change during this check.
            synchronized (manager) {
                // Only deliver the device if this listener is still the active one
                if (deviceListener.outer.pending == deviceListener) {
                    // The callback runs while the manager's monitor is held.
                    deviceListener.callback.invoke(binding);
                    return;
                }
            }
        } else {
            deviceListener.getClass();
        }
    }

    public PermissionCallback(UsbConnectionManager.DeviceListener deviceListener, eb.d_2 binding) {
        this.owner = deviceListener;
        this.device = binding;
    }
}
