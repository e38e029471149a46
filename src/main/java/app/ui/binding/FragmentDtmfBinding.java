/*
 * Holds typed references to a ConstraintLayout screen with a hold button, a divider, a Compose
 * dialpad host and a digits TextView. bind checks the four children in the order btnHold, divider,
 * dialpad, digits and builds the binding only if all are present; otherwise it throws
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.beldavio.android_app.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentDtmfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton btnHold;

  /**
   * Typed as plain View, so only View methods are available on divider without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ComposeView dialpad;

  @NonNull
  public final TextView digits;

  public FragmentDtmfBinding(@NonNull ConstraintLayout rootView, @NonNull FloatingActionButton btnHold, @NonNull View divider, @NonNull ComposeView dialpad, @NonNull TextView digits) {
    this.rootView = rootView;
    this.btnHold = btnHold;
    this.divider = divider;
    this.dialpad = dialpad;
    this.digits = digits;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDtmfBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before every lookup, so the code after this block can name exactly the
    // child that ended the search.
    missingId: {
      id = R.id.btn_hold;
      FloatingActionButton btnHold = ViewBindings.findChildViewById(rootView, id);
      if (btnHold == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dialpad;
      ComposeView dialpad = ViewBindings.findChildViewById(rootView, id);
      if (dialpad == null) {
        break missingId;
      }

      id = R.id.digits;
      TextView digits = ViewBindings.findChildViewById(rootView, id);
      if (digits == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the root must be a ConstraintLayout
      // or the cast throws.
      return new FragmentDtmfBinding((ConstraintLayout) rootView, btnHold, divider, dialpad, digits);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
