/*
 * Wraps a ConstraintLayout with three MaterialTextViews for a title, a message and an action
 * label. bind resolves them as mailbox_title, mailbox_message and action_text, stopping at the
 * first absent one with a NullPointerException that names it; otherwise it returns the binding.
 * The public constructor lets callers assemble a binding from views they already hold, without
 * those checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.beldavio.android_app.R;
import com.google.android.material.textview.MaterialTextView;

public final class MailboxLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView mailboxTitle;

  @NonNull
  public final MaterialTextView mailboxMessage;

  @NonNull
  public final MaterialTextView actionText;

  public MailboxLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView mailboxTitle, @NonNull MaterialTextView mailboxMessage, @NonNull MaterialTextView actionText) {
    this.rootView = rootView;
    this.mailboxTitle = mailboxTitle;
    this.mailboxMessage = mailboxMessage;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailboxLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Example: if mailbox_title and mailbox_message are found but action_text is not, id equals
    // R.id.action_text when the block is left, so the message names action_text.
    missingId: {
      id = R.id.mailbox_title;
      MaterialTextView mailboxTitle = ViewBindings.findChildViewById(rootView, id);
      if (mailboxTitle == null) {
        break missingId;
      }

      id = R.id.mailbox_message;
      MaterialTextView mailboxMessage = ViewBindings.findChildViewById(rootView, id);
      if (mailboxMessage == null) {
        break missingId;
      }

      id = R.id.action_text;
      MaterialTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new MailboxLayoutBinding((ConstraintLayout) rootView, mailboxTitle, mailboxMessage, actionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so every field of a returned binding is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
