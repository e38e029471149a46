/*
 * Gives typed access to the views of the chat_message_reaction layout. inflate creates the layout,
 * attaches it only when asked, and delegates to bind. bind requires the tvCount and tvEmoji
 * children under a LinearLayout root, which also becomes reactionItem.
 */
package com.beldavio.android_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.beldavio.android_app.R;

public final class ChatMessageReactionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * reactionItem is the same LinearLayout object as rootView.
   */
  @NonNull
  public final LinearLayout reactionItem;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvEmoji;

  private ChatMessageReactionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout reactionItem, @NonNull TextView tvCount, @NonNull TextView tvEmoji) {
    this.rootView = rootView;
    this.reactionItem = reactionItem;
    this.tvCount = tvCount;
    this.tvEmoji = tvEmoji;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageReactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached returns the layout root, which bind casts. If attachToParent is true, a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.chat_message_reaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageReactionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // tvCount is checked first and then tvEmoji. id always holds the id of the lookup that failed,
    // so the resource name in the exception identifies that child.
    missingId: {
      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvEmoji;
      TextView tvEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoji == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ChatMessageReactionBinding((LinearLayout) rootView, (LinearLayout) rootView, tvCount, tvEmoji);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
