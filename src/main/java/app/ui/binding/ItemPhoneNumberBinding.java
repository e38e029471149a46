/*
 * Holds references for a card-shaped row: the card root, a call button image, and two texts for
 * the name and the number. Only bind is offered. It resolves callNumberButton, name and number in
 * that order and either returns a binding with all three or throws NullPointerException naming the
 * first one not found. The root passed in must itself be a MaterialCardView.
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

public final class ItemPhoneNumberBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView callNumberButton;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView number;

  /**
   * Public, so code can build this binding directly; unlike bind, it performs no lookups and no
   * null checks.
   */
  public ItemPhoneNumberBinding(@NonNull MaterialCardView rootView, @NonNull ImageView callNumberButton, @NonNull TextView name, @NonNull TextView number) {
    this.rootView = rootView;
    this.callNumberButton = callNumberButton;
    this.name = name;
    this.number = number;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhoneNumberBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break leaves this block with id still set to the failed lookup; e.g. a missing name skips
    // the number lookup and reports name.
    missingId: {
      id = R.id.callNumberButton;
      ImageView callNumberButton = ViewBindings.findChildViewById(rootView, id);
      if (callNumberButton == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      // Cast to MaterialCardView: bind must receive the card root itself, not a parent or child of
      // it.
      return new ItemPhoneNumberBinding((MaterialCardView) rootView, callNumberButton, name, number);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
