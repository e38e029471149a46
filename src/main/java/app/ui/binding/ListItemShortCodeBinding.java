/*
 * Holds the code and description texts of a ConstraintLayout list item. bind looks up code, then
 * description, and either returns a binding with both or throws NullPointerException naming the
 * first missing resource. The class has no inflate method, so the caller inflates the item itself.
 */
package app.ui.binding;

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

public final class ListItemShortCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView code;

  @NonNull
  public final TextView description;

  /**
   * Private, so bind is the only way to create an instance.
   */
  private ListItemShortCodeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView code, @NonNull TextView description) {
    this.rootView = rootView;
    this.code = code;
    this.description = description;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemShortCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break from this labeled block skips the return and jumps to the error path, with id still
    // holding the failed lookup.
    missingId: {
      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws.
      return new ListItemShortCodeBinding((ConstraintLayout) rootView, code, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
