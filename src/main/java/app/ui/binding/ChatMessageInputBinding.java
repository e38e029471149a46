/*
 * Binds the chat input bar: the attach, camera, close, send and voice-note buttons, the message
 * field, a files container, and a reply preview with a name and content. inflate adds the views of
 * chat_message_input straight into the given parent and then binds the parent, so the binding's
 * root is the caller's own view. bind checks twelve ids in order and throws for the first one
 * missing. Two of them, input_layout and input_icon, must be present but are not kept as fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.beldavio.android_app.R;
import com.beldavio.android_app.widgets.FileSupportEditText;

public final class ChatMessageInputBinding implements ViewBinding {
  /**
   * This is typed as a plain View because the root is whatever view bind receives; no cast is
   * applied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton attachmentButton;

  @NonNull
  public final ImageButton cameraButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout filesContainer;

  @NonNull
  public final FileSupportEditText messageEditText;

  @NonNull
  public final TextView replyToName;

  @NonNull
  public final TextView replyToContent;

  @NonNull
  public final ConstraintLayout replyTo;

  @NonNull
  public final ImageButton sendButton;

  @NonNull
  public final ImageButton voiceNoteButton;

  public ChatMessageInputBinding(@NonNull View rootView, @NonNull ImageButton attachmentButton, @NonNull ImageButton cameraButton, @NonNull ImageButton closeButton, @NonNull LinearLayout filesContainer, @NonNull FileSupportEditText messageEditText, @NonNull TextView replyToName, @NonNull TextView replyToContent, @NonNull ConstraintLayout replyTo, @NonNull ImageButton sendButton, @NonNull ImageButton voiceNoteButton) {
    this.rootView = rootView;
    this.attachmentButton = attachmentButton;
    this.cameraButton = cameraButton;
    this.closeButton = closeButton;
    this.filesContainer = filesContainer;
    this.messageEditText = messageEditText;
    this.replyToName = replyToName;
    this.replyToContent = replyToContent;
    this.replyTo = replyTo;
    this.sendButton = sendButton;
    this.voiceNoteButton = voiceNoteButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageInputBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is rejected before inflating, because the inflated views are added to the
    // parent and bind then searches that parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, the inflater adds the layout's views to the
    // parent. The returned view is not used, because the next line binds the parent itself.
    inflater.inflate(R.layout.chat_message_input, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatMessageInputBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // For example, if input_icon is absent, the first five lookups succeed, id becomes
    // R.id.input_icon, the break skips the seven later lookups, and the message names input_icon.
    missingId: {
      id = R.id.attachment_button;
      ImageButton attachmentButton = ViewBindings.findChildViewById(rootView, id);
      if (attachmentButton == null) {
        break missingId;
      }

      id = R.id.camera_button;
      ImageButton cameraButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // This view must exist, but nothing from it is stored. If input_layout is absent, bind
      // throws here even when every kept view is present.
      id = R.id.input_layout;
      ConstraintLayout check_input_layout = ViewBindings.findChildViewById(rootView, id);
      if (check_input_layout == null) {
        break missingId;
      }

      id = R.id.files_container;
      LinearLayout filesContainer = ViewBindings.findChildViewById(rootView, id);
      if (filesContainer == null) {
        break missingId;
      }

      // Like input_layout, this is checked only for presence and then dropped.
      id = R.id.input_icon;
      ImageView check_input_icon = ViewBindings.findChildViewById(rootView, id);
      if (check_input_icon == null) {
        break missingId;
      }

      id = R.id.message_edit_text;
      FileSupportEditText messageEditText = ViewBindings.findChildViewById(rootView, id);
      if (messageEditText == null) {
        break missingId;
      }

      id = R.id.reply_to_name;
      TextView replyToName = ViewBindings.findChildViewById(rootView, id);
      if (replyToName == null) {
        break missingId;
      }

      id = R.id.reply_to_content;
      TextView replyToContent = ViewBindings.findChildViewById(rootView, id);
      if (replyToContent == null) {
        break missingId;
      }

      id = R.id.reply_to;
      ConstraintLayout replyTo = ViewBindings.findChildViewById(rootView, id);
      if (replyTo == null) {
        break missingId;
      }

      id = R.id.send_button;
      ImageButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.voice_note_button;
      ImageButton voiceNoteButton = ViewBindings.findChildViewById(rootView, id);
      if (voiceNoteButton == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any View holding these children is accepted,
      // including the parent passed in by inflate.
      return new ChatMessageInputBinding(rootView, attachmentButton, cameraButton, closeButton, filesContainer, messageEditText, replyToName, replyToContent, replyTo, sendButton, voiceNoteButton);
    }
    // This is reached only by a break, so id is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
