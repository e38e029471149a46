/*
 * Binds a slot row whose ConstraintLayout root holds a Chronometer, an icon and three TextViews
 * (number, status, subtitle). There is no inflate, so the row is built elsewhere and its root is
 * passed to bind. bind resolves the five children in a fixed order and throws on the first one
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.beldavio.android_app.R;

public final class SlotItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A platform Chronometer; the binding only exposes it and neither starts it nor sets its base.
   */
  @NonNull
  public final Chronometer chronometer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView subtitle;

  private SlotItemBinding(@NonNull ConstraintLayout rootView, @NonNull Chronometer chronometer, @NonNull ImageView icon, @NonNull TextView number, @NonNull TextView status, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.chronometer = chronometer;
    this.icon = icon;
    this.number = number;
    this.status = status;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlotItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The order is chronometer, icon, number, status, subtitle. For example, a row lacking both
      // status and subtitle fails naming status, because the search stops at the first null.
      id = R.id.chronometer;
      Chronometer chronometer = ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; any other root type throws ClassCastException before
      // the binding is made.
      return new SlotItemBinding((ConstraintLayout) rootView, chronometer, icon, number, status, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
