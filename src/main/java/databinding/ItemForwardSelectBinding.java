/*
 * Binds the forward selection row, whose root view is also its only bound view, so bind does no
 * child lookup.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.beldavio.android_app.R;

public final class ItemForwardSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout forwardSelectRow;

  private ItemForwardSelectBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout forwardSelectRow) {
    this.rootView = rootView;
    this.forwardSelectRow = forwardSelectRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemForwardSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_forward_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemForwardSelectBinding bind(@NonNull View rootView) {
    // Turns a null root into a NullPointerException with the message rootView before any cast is
    // tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same LinearLayout is passed twice, so getRoot and forwardSelectRow return one object;
    // any other root type fails the cast.
    return new ItemForwardSelectBinding((LinearLayout) rootView, (LinearLayout) rootView);
  }
}
