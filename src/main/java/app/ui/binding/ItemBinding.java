/*
 * Binds a MaterialCardView row holding three image views and two text views. bind looks each child
 * up by ID and returns the binding, or throws a NullPointerException naming the first ID that was
 * not found; there is no inflate method, so the caller inflates the card itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.beldavio.android_app.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView content;

  @NonNull
  public final ShapeableImageView footer;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView payload;

  /**
   * The constructor is public, so a binding can also be built from views the caller already holds,
   * with no lookup or null check.
   */
  public ItemBinding(@NonNull MaterialCardView rootView, @NonNull ImageView content, @NonNull ShapeableImageView footer, @NonNull ImageView badge, @NonNull TextView title, @NonNull TextView payload) {
    this.rootView = rootView;
    this.content = content;
    this.footer = footer;
    this.badge = badge;
    this.title = title;
    this.payload = payload;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The field names differ from the IDs: content comes from call_type_icon, footer from photo,
    // badge from callButton, title from name and payload from details. id holds the current ID so
    // that a break reports the right one.
    missingId: {
      id = R.id.call_type_icon;
      ImageView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.photo;
      ShapeableImageView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.callButton;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.name;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.details;
      TextView payload = ViewBindings.findChildViewById(rootView, id);
      if (payload == null) {
        break missingId;
      }

      // The card must be the root passed in; any other root type makes this cast throw
      // ClassCastException.
      return new ItemBinding((MaterialCardView) rootView, content, footer, badge, title, payload);
    }
    // Reached only after a break; for instance a missing details view gives a message ending in
    // id/details.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
