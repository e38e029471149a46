/*
 * Gives typed access to the views of the chat_message_image_item layout. inflate builds the layout
 * detached and attaches it only on request, then passes the root to bind. bind looks up each
 * required child and builds the binding, or throws if one is absent. The root ConstraintLayout
 * also serves as filePreview.
 */
package com.beldavio.android_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.beldavio.android_app.R;

public final class ChatMessageImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * filePreview refers to the same ConstraintLayout as rootView.
   */
  @NonNull
  public final ConstraintLayout filePreview;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final FrameLayout layoutProgress;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final ImageView vMask;

  private ChatMessageImageItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout filePreview, @NonNull ImageView ivPreview, @NonNull FrameLayout layoutProgress, @NonNull ProgressBar progress, @NonNull TextView tvSize, @NonNull ImageView vMask) {
    this.rootView = rootView;
    this.filePreview = filePreview;
    this.ivPreview = ivPreview;
    this.layoutProgress = layoutProgress;
    this.progress = progress;
    this.tvSize = tvSize;
    this.vMask = vMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageImageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated with attachToParent false so that the returned view is the layout root
    // and not parent. A true attachToParent with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.chat_message_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageImageItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in the order ivPreview, layoutProgress, progress, tvSize, vMask, and the
    // first null one breaks out of the block. Because id was set just before that lookup, it names
    // the missing child for the message built below.
    missingId: {
      id = R.id.ivPreview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.layoutProgress;
      FrameLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.vMask;
      ImageView vMask = ViewBindings.findChildViewById(rootView, id);
      if (vMask == null) {
        break missingId;
      }

      // Both cast arguments are the same root, so a root of another type fails here with
      // ClassCastException.
      return new ChatMessageImageItemBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, ivPreview, layoutProgress, progress, tvSize, vMask);
    }
    // Converts the saved id into its package:type/entry resource name, for example
    // "com.beldavio.android_app:id/vMask".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
