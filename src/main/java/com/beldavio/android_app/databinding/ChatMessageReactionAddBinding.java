/*
 * Binds the chat_message_reaction_add layout, whose root is a single ImageView with no children to
 * look up. rootView and addReaction are the same view.
 */
package com.beldavio.android_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.beldavio.android_app.R;

public final class ChatMessageReactionAddBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView addReaction;

  private ChatMessageReactionAddBinding(@NonNull ImageView rootView, @NonNull ImageView addReaction) {
    this.rootView = rootView;
    this.addReaction = addReaction;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageReactionAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true, parent has to be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.chat_message_reaction_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageReactionAddBinding bind(@NonNull View rootView) {
    // Checking the root for null is the only validation. Any other root is cast to ImageView,
    // which throws ClassCastException if it is another kind of view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ChatMessageReactionAddBinding((ImageView) rootView, (ImageView) rootView);
  }
}
