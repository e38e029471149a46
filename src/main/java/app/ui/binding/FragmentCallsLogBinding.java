/*
 * Wraps a ConstraintLayout root holding a badge text, a RecyclerView, a ProgressBar and a toolbar,
 * so callers reach these views through typed fields instead of repeated lookups. bind looks each
 * child up by resource id in a fixed order, wraps the toolbar child in its own
 * ToolbarLayoutBinding, and only then constructs the binding; the first child not found ends the
 * sequence with a NullPointerException naming that id. The class offers bind but no inflate, so
 * the caller inflates the layout and passes its root in.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.beldavio.android_app.R;

public final class FragmentCallsLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView callsLogBadge;

  @NonNull
  public final RecyclerView callsLogRecyclerView;

  @NonNull
  public final ProgressBar progressLoading;

  /**
   * Holds a nested binding rather than a View: bind wraps the toolbar child with
   * ToolbarLayoutBinding.bind, so the toolbar's inner views are reached through this object.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbar;

  public FragmentCallsLogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView callsLogBadge, @NonNull RecyclerView callsLogRecyclerView, @NonNull ProgressBar progressLoading, @NonNull ToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.callsLogBadge = callsLogBadge;
    this.callsLogRecyclerView = callsLogRecyclerView;
    this.progressLoading = progressLoading;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallsLogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup first stores its id, so when a break leaves this block, id still holds the child
    // that was not found; e.g. if the badge and list exist but progressLoading does not, the
    // message names progressLoading.
    missingId: {
      id = R.id.callsLogBadge;
      TextView callsLogBadge = ViewBindings.findChildViewById(rootView, id);
      if (callsLogBadge == null) {
        break missingId;
      }

      id = R.id.callsLogRecyclerView;
      RecyclerView callsLogRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (callsLogRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view is known to exist; any exception thrown inside
      // ToolbarLayoutBinding.bind propagates directly rather than through the missingId path
      // below.
      ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

      // The cast requires the root passed in to be a ConstraintLayout; any other root type fails
      // here with ClassCastException even when every child was found.
      return new FragmentCallsLogBinding((ConstraintLayout) rootView, callsLogBadge, callsLogRecyclerView, progressLoading, binding_toolbar);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; it
    // throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
