/*
 * Cancels the dialog when its negative button is pressed. Every kind, including the default for
 * unlisted values, does the same, so kind only records which screen built the dialog.
 */
package app.ui.activation;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {

    public final int kind;

    public DialogCancelListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        switch (kind) {
            case 0: { // AccountPendingActivationFragment
                di.cancel();
                break;
            }
            case 1: { // ChatOptionsFragment
                di.cancel();
                break;
            }
            case 2: { // ChatViewFragment
                di.cancel();
                break;
            }
            case 3: { // KeypadFragment
                di.cancel();
                break;
            }
            default: { // DeviceResetFragment
                di.cancel();
                break;
            }
        }
    }
}
