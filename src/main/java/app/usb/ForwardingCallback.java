/*
 * Adapts one callback interface to two behaviours chosen by kind at construction. Kind 0 forwards
 * the value to a wrapped callback. Any other kind treats the payload as a YubiKeyPromptActivity
 * and the value as a device.
 */
package app.usb;

import com.yubico.yubikit.android.ui.YubiKeyPromptActivity;

import gb.g_2;

import app.camera.r_2;

/**
 * Callback whose behaviour is selected by {@code kind}.
 */
final public class ForwardingCallback implements
        lb.a_2 {
	public final int kind;
	public final Object payload;

	/** @see lb.a_2 */
    @Override
	final public void invoke(Object obj) {
        switch(this.kind){
			case 0: {
				// Passes the result on to the wrapped callback
				lb.a_2 taskConsumer = (lb.a_2) this.payload;
				lb.d_2 result = (lb.d_2) obj;
				taskConsumer.invoke(result);
				return;
			}
			default: {
				YubiKeyPromptActivity yubiKeyPromptActivity = (YubiKeyPromptActivity) this.payload;
				db.f_2 device = (db.f_2) obj;
				int ignored = YubiKeyPromptActivity.M;
				yubiKeyPromptActivity.getClass();
				r_2 task = new r_2(yubiKeyPromptActivity, 29, device);
				gb.b_2 handler = yubiKeyPromptActivity.k;
				yubiKeyPromptActivity.getIntent().getExtras();
				// The activity's handler receives the device together with a wrapper of the
				// activity and the task built just above.
				handler.a(device, new g_2(yubiKeyPromptActivity, task));
				return;
			}
        }
    }

	public ForwardingCallback(int i2, Object obj) {
		this.kind = i2;
		this.payload = obj;
	}
}
