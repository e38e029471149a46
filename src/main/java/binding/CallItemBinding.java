/*
 * Binds a call row whose ConstraintLayout root holds three ConstraintLayout buttons (merge, swap,
 * transfer) and state and name texts. bind resolves eight IDs in a fixed order and throws on the
 * first one missing, naming it. The last three (duration, transfer label, call info) must exist
 * but are not kept as fields. There is no inflate, so the row's root comes from elsewhere.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.beldavio.android_app.R;

public final class CallItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnMerge;

  @NonNull
  public final ConstraintLayout btnSwap;

  @NonNull
  public final ConstraintLayout btnTransfer;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final TextView nameText;

  public CallItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout btnMerge, @NonNull ConstraintLayout btnSwap, @NonNull ConstraintLayout btnTransfer, @NonNull TextView stateText, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.btnMerge = btnMerge;
    this.btnSwap = btnSwap;
    this.btnTransfer = btnTransfer;
    this.stateText = stateText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If, for example, state_text is missing, id holds R.id.state_text at the break and the
    // message names it, even if later IDs are missing too.
    missingId: {
      id = R.id.btn_merge;
      ConstraintLayout btnMerge = ViewBindings.findChildViewById(rootView, id);
      if (btnMerge == null) {
        break missingId;
      }

      id = R.id.btn_transfer;
      ConstraintLayout btnSwap = ViewBindings.findChildViewById(rootView, id);
      if (btnSwap == null) {
        break missingId;
      }

      id = R.id.move_call_button;
      ConstraintLayout btnTransfer = ViewBindings.findChildViewById(rootView, id);
      if (btnTransfer == null) {
        break missingId;
      }

      id = R.id.state_text;
      TextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // From here on, views are checked only for presence: each must exist or bind throws, but the
      // found view is dropped, so code that needs one reaches it through getRoot().
      id = R.id.tv_duration;
      TextView check_tv_duration = ViewBindings.findChildViewById(rootView, id);
      if (check_tv_duration == null) {
        break missingId;
      }

      id = R.id.tv_transfer;
      TextView check_tv_transfer = ViewBindings.findChildViewById(rootView, id);
      if (check_tv_transfer == null) {
        break missingId;
      }

      id = R.id.tv_call_info;
      TextView check_tv_call_info = ViewBindings.findChildViewById(rootView, id);
      if (check_tv_call_info == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for the cast, and only five child views reach the
      // constructor.
      return new CallItemBinding((ConstraintLayout) rootView, btnMerge, btnSwap, btnTransfer, stateText, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
