/*
 * Binds the two_factor layout: a ConstraintLayout root with action, device and location texts, a
 * button, a Group and a ProgressBar. The one-argument inflate builds the layout detached and with
 * no parent; the three-argument form can attach it. Either way, bind resolves six children in a
 * fixed order and throws on the first absent one, naming its ID.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.beldavio.android_app.R;
import com.google.android.material.button.MaterialButton;

public final class TwoFactorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final TextView deviceText;

  /**
   * A ConstraintLayout Group sets the visibility of the views it references, so changing its
   * visibility shows or hides them together.
   */
  @NonNull
  public final Group groupDefault;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final TextView locationText;

  private TwoFactorBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionText, @NonNull MaterialButton button, @NonNull TextView deviceText, @NonNull Group groupDefault, @NonNull ProgressBar loadingIndicator, @NonNull TextView locationText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.button = button;
    this.deviceText = deviceText;
    this.groupDefault = groupDefault;
    this.loadingIndicator = loadingIndicator;
    this.locationText = locationText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoFactorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from the XML are not turned into layout
    // params, and the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoFactorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.two_factor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoFactorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The order is action_text, button, device_text, group_default, loading_indicator,
      // location_text. For example, if only loading_indicator is missing, the first four lookups
      // pass and the exception names loading_indicator.
      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.device_text;
      TextView deviceText = ViewBindings.findChildViewById(rootView, id);
      if (deviceText == null) {
        break missingId;
      }

      id = R.id.group_default;
      Group groupDefault = ViewBindings.findChildViewById(rootView, id);
      if (groupDefault == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.location_text;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a different root type throws ClassCastException.
      return new TwoFactorBinding((ConstraintLayout) rootView, actionText, button, deviceText, groupDefault, loadingIndicator, locationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
