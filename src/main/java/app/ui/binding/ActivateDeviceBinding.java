/*
 * Binds the activate_device layout: a FrameLayout root holding a ComposeView for the activation
 * screen and a progress bar. inflate creates the layout and hands the root to bind. bind requires
 * both children and throws a NullPointerException naming the first missing id. Instances come only
 * from bind, through the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.beldavio.android_app.R;

public final class ActivateDeviceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView activationScreen;

  @NonNull
  public final ProgressBar progressIndicator;

  private ActivateDeviceBinding(@NonNull FrameLayout rootView, @NonNull ComposeView activationScreen,
      @NonNull ProgressBar progressIndicator) {
    this.rootView = rootView;
    this.activationScreen = activationScreen;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated against parent without being attached, then added to it only when
   * attachToParent is true; the binding wraps the new FrameLayout either way.
   */
  @NonNull
  public static ActivateDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activate_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivateDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // activation_screen is looked up before progress_indicator, so if both are absent the message
    // names activation_screen.
    missingId: {
      id = R.id.activation_screen;
      ComposeView activationScreen = ViewBindings.findChildViewById(rootView, id);
      if (activationScreen == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type fails this cast even when both
      // children were found.
      return new ActivateDeviceBinding((FrameLayout) rootView, activationScreen, progressIndicator);
    }
    // getResourceName turns the integer id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
