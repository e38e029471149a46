/*
 * Gives typed access to the views of the chat_message_file_item layout. inflate creates the
 * layout, optionally adds it to the parent, and hands the root to bind. bind finds each required
 * child by id and builds the binding. The root ConstraintLayout is stored both as rootView and as
 * filePreview.
 */
package com.beldavio.android_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.beldavio.android_app.R;

public final class ChatMessageFileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root view itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout filePreview;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ChatMessageFileItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout filePreview, @NonNull ImageView ivIcon, @NonNull ImageView ivPreview, @NonNull ProgressBar progress, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.filePreview = filePreview;
    this.ivIcon = ivIcon;
    this.ivPreview = ivPreview;
    this.progress = progress;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageFileItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching makes the call return the layout's own root rather than the
    // parent, which is what bind needs to cast. When attachToParent is true, parent must be
    // non-null despite @Nullable, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.chat_message_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageFileItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup writes its id before searching, so a break leaves id holding the child that was
    // not found. Children are checked in the order ivIcon, ivPreview, progress, tvSubtitle,
    // tvTitle, and only the first missing one is reported.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException.
      return new ChatMessageFileItemBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, ivIcon, ivPreview, progress, tvSubtitle, tvTitle);
    }
    // getResourceName turns the saved id into a full name such as
    // "com.beldavio.android_app:id/tvTitle", so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
