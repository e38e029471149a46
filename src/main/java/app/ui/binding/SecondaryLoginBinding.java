/*
 * Binds the secondary_login screen: a ConstraintLayout root holding a button, a ComposeView for
 * Compose content, a ConstraintLayout Group, email and password inputs, and an included toolbar.
 * inflate creates the tree and passes it to bind, which resolves six children in a fixed order and
 * throws on the first one missing. The toolbar is found as a plain View and then bound again by
 * ToolbarLayoutBinding, so its own toolbar child must also be present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.beldavio.android_app.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class SecondaryLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final Group group;

  @NonNull
  public final TextInputEditText inputEmail;

  @NonNull
  public final TextInputEditText inputPassword;

  /**
   * A nested binding for the included toolbar layout rather than a single view; the toolbar itself
   * is reached through toolbarLayout.toolbar.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbarLayout;

  private SecondaryLoginBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button, @NonNull ComposeView composeView, @NonNull Group group, @NonNull TextInputEditText inputEmail, @NonNull TextInputEditText inputPassword, @NonNull ToolbarLayoutBinding toolbarLayout) {
    this.rootView = rootView;
    this.button = button;
    this.composeView = composeView;
    this.group = group;
    this.inputEmail = inputEmail;
    this.inputPassword = inputPassword;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument inflate exists here, so callers must pass attachToParent explicitly;
   * true requires a non-null parent.
   */
  @NonNull
  public static SecondaryLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.secondary_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.input_email;
      TextInputEditText inputEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.input_password;
      TextInputEditText inputPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputPassword == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Found as a View because the ID belongs to the included layout's root, whose children
      // ToolbarLayoutBinding.bind resolves next.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // If the inner toolbar is missing, the exception comes from ToolbarLayoutBinding.bind rather
      // than from the throw below, and it names R.id.toolbar.
      ToolbarLayoutBinding binding_toolbarLayout = ToolbarLayoutBinding.bind(toolbarLayout);

      return new SecondaryLoginBinding((ConstraintLayout) rootView, button, composeView, group, inputEmail, inputPassword, binding_toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
