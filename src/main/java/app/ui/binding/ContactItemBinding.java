/*
 * Binds a contact row: a ConstraintLayout with an avatar image, an initials text, a name and a
 * state icon. inflate creates contact_item and hands its root to bind. bind finds the four
 * children in order and builds the binding through the private constructor, or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.beldavio.android_app.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ContactItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView initialsText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView stateIcon;

  private ContactItemBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView avatar, @NonNull TextView initialsText, @NonNull TextView nameText, @NonNull ImageView stateIcon) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.initialsText = initialsText;
    this.nameText = nameText;
    this.stateIcon = stateIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent supplies layout parameters only; the row joins the parent just when attachToParent
   * is true, and the method returns the row's binding either way.
   */
  @NonNull
  public static ContactItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.contact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // avatar and initials_text are both required in the layout; bind does not decide which of them
    // is shown. The lookups run avatar, initials_text, name_text, state_icon, and the first null
    // ends the search.
    missingId: {
      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.initials_text;
      TextView initialsText = ViewBindings.findChildViewById(rootView, id);
      if (initialsText == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.state_icon;
      ImageView stateIcon = ViewBindings.findChildViewById(rootView, id);
      if (stateIcon == null) {
        break missingId;
      }

      // If the root is some other layout type, this cast throws a ClassCastException rather than
      // the missing-id message.
      return new ContactItemBinding((ConstraintLayout) rootView, avatar, initialsText, nameText, stateIcon);
    }
    // The message carries the resource name of the first required view that was absent, so later
    // absent views are not reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
