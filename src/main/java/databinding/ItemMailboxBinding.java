/*
 * Binds one mailbox row: a ConstraintLayout with name and number TextViews found by id. inflate
 * builds R.layout.item_mailbox and passes its root to bind, which returns the binding or throws at
 * the first lookup that fails.
 */
package databinding;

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

public final class ItemMailboxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView mailboxName;

  @NonNull
  public final TextView mailboxNumber;

  private ItemMailboxBinding(@NonNull ConstraintLayout rootView, @NonNull TextView mailboxName, @NonNull TextView mailboxNumber) {
    this.rootView = rootView;
    this.mailboxName = mailboxName;
    this.mailboxNumber = mailboxNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMailboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the row itself; parent, if given, only
    // supplies layout params until the optional addView.
    View root = inflater.inflate(R.layout.item_mailbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMailboxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run name then number; a break skips the rest and leaves id on the one that
    // failed.
    missingId: {
      id = R.id.mailbox_name;
      TextView mailboxName = ViewBindings.findChildViewById(rootView, id);
      if (mailboxName == null) {
        break missingId;
      }

      id = R.id.mailbox_number;
      TextView mailboxNumber = ViewBindings.findChildViewById(rootView, id);
      if (mailboxNumber == null) {
        break missingId;
      }

      return new ItemMailboxBinding((ConstraintLayout) rootView, mailboxName, mailboxNumber);
    }
    // The exception carries the resource name of the failed id, and the lookup order decides which
    // id that is when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
