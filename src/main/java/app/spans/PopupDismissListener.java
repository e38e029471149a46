/*
 * Forwards a PopupWindow dismissal to the dropDownListener of the owning PopupController. When no
 * listener is set, the dismissal does nothing.
 */
package app.spans;

import android.widget.PopupWindow;

import dropdown.DropDownListener;
import kotlin.jvm.internal.Intrinsics;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {

    public PopupDismissListener(PopupController owner) {
        this.owner=owner;
    }
    @Override
    public void onDismiss() {
        PopupController controller = this.owner;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        // The listener is read when the dismissal happens, not when this object is built, so a
        // listener set or cleared later is honored.
        DropDownListener dropDownListener = controller.dropDownListener;
        if (dropDownListener != null) {
            dropDownListener.onDismissed();
        }
    }
    public final PopupController owner;
}
