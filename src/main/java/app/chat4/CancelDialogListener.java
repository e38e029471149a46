/*
 * Every type value, whether 0, 1, 2 or anything else, ends by cancelling the clicked dialog, so
 * one instance works as a dismiss button for any of the three fragments.
 */
package app.chat4;

import android.content.DialogInterface;

import com.beldavio.android_app.ui.chat.ChatOptionsFragment;
import com.beldavio.android_app.ui.chat.messages.ChatViewFragment;
import com.beldavio.android_app.ui.recents.RecentsOverviewFragment;

//**
// Listener for cancel dialog buttons.
// */
public final class CancelDialogListener implements DialogInterface.OnClickListener {
    /**
     * This only selects which fragment class's DEFAULT_INDEX is read before cancelling. It does
     * not change the outcome.
     */
    public final int type;

    public CancelDialogListener(int type) {
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The clicked button index in `which` is never read, so the same instance can be attached
        // to any button.
        switch (this.type) {
            case 0: {
                int i = ChatOptionsFragment.DEFAULT_INDEX;
                dialog.cancel();
                break;
            }
            case 1: {
                int i = ChatOptionsFragment.DEFAULT_INDEX;
                dialog.cancel();
                break;
            }
            case 2: {
                int i = ChatViewFragment.DEFAULT_INDEX;
                dialog.cancel();
                break;
            }
            default: {
                int i = RecentsOverviewFragment.DEFAULT_INDEX;
                dialog.cancel();
            }
        }
    }
}
