/*
 * Binds the chat_message_audio_item layout: the root ConstraintLayout, which also serves as
 * filePreview, a progress frame, the size label and a media3 player control view. inflate() builds
 * the tree and hands it to bind(), which looks up each child once and fails with the missing id's
 * name.
 */
package com.beldavio.android_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.LegacyPlayerControlView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.beldavio.android_app.R;

public final class ChatMessageAudioItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView; bind() passes the root for both.
   */
  @NonNull
  public final ConstraintLayout filePreview;

  @NonNull
  public final FrameLayout layoutProgress;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final LegacyPlayerControlView vPlayer;

  private ChatMessageAudioItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout filePreview, @NonNull FrameLayout layoutProgress, @NonNull TextView tvSize, @NonNull LegacyPlayerControlView vPlayer) {
    this.rootView = rootView;
    this.filePreview = filePreview;
    this.layoutProgress = layoutProgress;
    this.tvSize = tvSize;
    this.vPlayer = vPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageAudioItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToParent false so the parent's layout params apply while bind() still
    // gets the row's root, not the parent.
    View root = inflater.inflate(R.layout.chat_message_audio_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageAudioItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Only three children are searched, in the order layoutProgress, tvSize, vPlayer; filePreview
    // needs no lookup because it is the root.
    missingId: {
      id = R.id.layoutProgress;
      FrameLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.vPlayer;
      LegacyPlayerControlView vPlayer = ViewBindings.findChildViewById(rootView, id);
      if (vPlayer == null) {
        break missingId;
      }

      return new ChatMessageAudioItemBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, layoutProgress, tvSize, vPlayer);
    }
    // id still holds whichever lookup failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
