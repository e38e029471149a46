/*
 * Gives typed access to the views of the account_item layout: a card with an avatar image,
 * initials, a name, an e-mail and a remove button. inflate builds the layout and passes its root
 * to bind. bind looks up each required child by id and builds the binding only when every one is
 * found; otherwise it throws a NullPointerException naming the first id it could not find. All
 * fields are set once in the private constructor, and getRoot returns the card itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.beldavio.android_app.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class AccountItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This is the same object as rootView, because bind passes the root view for both arguments; the
   * layout's root is the card.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView initialsText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageButton removeAccount;

  private AccountItemBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView card, @NonNull ShapeableImageView avatar, @NonNull TextView emailText, @NonNull TextView initialsText, @NonNull TextView nameText, @NonNull ImageButton removeAccount) {
    this.rootView = rootView;
    this.card = card;
    this.avatar = avatar;
    this.emailText = emailText;
    this.initialsText = initialsText;
    this.nameText = nameText;
    this.removeAccount = removeAccount;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * The parent is given to the inflater only for layout parameters, and addView attaches the row
   * afterwards when attachToParent is true, which then needs a non-null parent. Either way, the
   * returned binding's root is the inflated card, not the parent.
   */
  @NonNull
  public static AccountItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id before searching, so when a result is null the break out of this block
    // leaves id naming the missing view. For example, if email_text is absent, avatar is found, id
    // becomes R.id.email_text, the break skips every later lookup, and the exception names that
    // resource.
    missingId: {
      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.email_text;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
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

      id = R.id.remove_account;
      ImageButton removeAccount = ViewBindings.findChildViewById(rootView, id);
      if (removeAccount == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a MaterialCardView, even when all
      // five children exist.
      return new AccountItemBinding((MaterialCardView) rootView, (MaterialCardView) rootView, avatar, emailText, initialsText, nameText, removeAccount);
    }
    // This is reached only through a break, so id holds the view whose lookup just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
