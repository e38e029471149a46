/*
 * Tracks at most one active device request: requestDevice releases any earlier listener, registers
 * a new DeviceListener through eb.a_2 and keeps it in pending. The listener wraps each attached
 * UsbDevice and hands it to the callback, either directly or after a permission prompt, and closes
 * it on detach. PermissionCallback checks pending under the manager's lock, so a superseded
 * listener delivers nothing.
 */
package app.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import fb.g_2;

import java.util.HashMap;

public final class UsbConnectionManager {
    public final Context context;
    public final UsbManager usbManager;
    /**
     * Guarded by this object's lock; null when no request is active.
     */
    public DeviceListener pending;

    public final class DeviceListener
    implements eb.a_2.d_2 {
        public final HashMap devices;
        public final l6.c_2 filter;
        public final lb.a_2<? super eb.d_2> callback;
        /** The enclosing manager, read by {@link PermissionCallback}. */
        final UsbConnectionManager outer = UsbConnectionManager.this;

        @Override
        public final void b(UsbDevice device) {
            try {
                eb.d_2 binding = new eb.d_2(usbManager, device);
                // Stored before any permission prompt so that a later detach can still close it.
                devices.put(device, binding);
                // With filter.a false the device goes straight to the callback; otherwise it is
                // delivered directly only when permission is already held, and after a prompt if
                // it is not.
                if (!filter.a || binding.k.hasPermission(binding.n)) {
                    callback.invoke(binding);
                } else {
                    eb.a_2.d(context, device, new PermissionCallback(this, binding));
                }
            } catch (IllegalArgumentException e) {
                int vendorId = device.getVendorId();
                device.getProductId();
            }
        }

        @Override
        public final void a(UsbDevice device) {
            // Because the entry is removed, a repeated detach of the same device finds null and
            // closes nothing.
            eb.d_2 binding = (eb.d_2) devices.remove(device);
            if (binding != null) {
                binding.close();
            }
        }

        public DeviceListener(l6.c_2 filter, lb.a_2 taskConsumer) {
            this.devices = new HashMap<>();
            this.filter = filter;
            this.callback = taskConsumer;
        }
    }

    public final synchronized void releaseConnection() {
        if (this.pending != null) {
            eb.a_2.e(this.context, this.pending);
            this.pending = null;
        }
    }

    public final synchronized void requestDevice(l6.c_2 filter, lb.a_2<? super eb.d_2> taskConsumer) {
        releaseConnection();
        this.pending = new DeviceListener(filter, taskConsumer);
        eb.a_2.c(this.context, this.pending);
    }

    public UsbConnectionManager(Context context) {
        this.pending = null;
        this.context = context;
        this.usbManager = (UsbManager) context.getSystemService("usb");
    }

    static {
        fb.e_2 provider = new fb.e_2(11, 0);
        HashMap registry = fb.b_2.c;
        synchronized (registry) {
            registry.put(g_2.class, provider);
        }
        fb.b_2.c(fb.f_2.class, new fb.d_2(3, 1));
    }
}
