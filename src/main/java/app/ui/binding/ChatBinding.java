/*
 * Binds the chat screen's layout: a ConstraintLayout root with two linear rows, two Compose hosts,
 * an included date header, the message list, the message input, an emoji edit text, a frame, a
 * progress bar and three text views. bind is the only way to build it; it looks up thirteen
 * children in a fixed order and wraps the included date header in its own binding. It either
 * returns the finished binding or throws a NullPointerException naming the first ID it failed to
 * find. The caller supplies an already inflated root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.beldavio.android_app.R;
import com.beldavio.android_app.widgets.ChatMessageInput;
import com.beldavio.android_app.widgets.MessagesList;
import com.vanniktech.emoji.EmojiEditText;

public final class ChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final ComposeView composeOne;

  /**
   * Holds a nested binding rather than a view: the include's root is found by date_header and
   * passed to ItemDateHeaderBinding.bind, whose own fields give access to the header's children.
   */
  @NonNull
  public final ItemDateHeaderBinding dateHeader;

  @NonNull
  public final ChatMessageInput inputBar;

  @NonNull
  public final MessagesList messages;

  @NonNull
  public final EmojiEditText reactionFocus;

  @NonNull
  public final ComposeView toolbar;

  /** Anchor of the screen's snackbars, above the input bar. */
  @NonNull
  public final FrameLayout emojiPanel;

  @NonNull
  public final ProgressBar sendingIndicator;

  /** A thread's parent message above the thread: sender, time and text. */
  @NonNull
  public final LinearLayout messageSummary;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView typingText;

  @NonNull
  public final TextView nameText;

  /**
   * Several of the fourteen parameters share a type (two ComposeView, two LinearLayout, three
   * TextView); bind passes them by position, so swapping two same-typed arguments still compiles
   * but binds the wrong views.
   */
  private ChatBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout actionRow, @NonNull ComposeView composeOne, @NonNull ItemDateHeaderBinding dateHeader, @NonNull ChatMessageInput inputBar, @NonNull MessagesList messages, @NonNull EmojiEditText reactionFocus, @NonNull ComposeView toolbar,
      @NonNull FrameLayout emojiPanel, @NonNull ProgressBar sendingIndicator, @NonNull LinearLayout messageSummary,
      @NonNull TextView timeText, @NonNull TextView typingText, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.actionRow = actionRow;
    this.composeOne = composeOne;
    this.dateHeader = dateHeader;
    this.inputBar = inputBar;
    this.messages = messages;
    this.reactionFocus = reactionFocus;
    this.toolbar = toolbar;
    this.emojiPanel = emojiPanel;
    this.sendingIndicator = sendingIndicator;
    this.messageSummary = messageSummary;
    this.timeText = timeText;
    this.typingText = typingText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is overwritten before each lookup, so when a lookup returns null and breaks out, id still
    // holds that view's ID; the order of lookups decides which ID is reported when several are
    // absent.
    missingId: {
      id = R.id.action_row;
      LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = R.id.compose_one;
      ComposeView composeOne = ViewBindings.findChildViewById(rootView, id);
      if (composeOne == null) {
        break missingId;
      }

      id = R.id.date_header;
      // Looked up as a plain View because it is the root of an included layout; it is wrapped at
      // once, so the nested binding exists before input_bar and the later IDs are checked.
      View dateHeader = ViewBindings.findChildViewById(rootView, id);
      if (dateHeader == null) {
        break missingId;
      }
      ItemDateHeaderBinding binding_dateHeader = ItemDateHeaderBinding.bind(dateHeader);

      id = R.id.input_bar;
      ChatMessageInput inputBar = ViewBindings.findChildViewById(rootView, id);
      if (inputBar == null) {
        break missingId;
      }

      id = R.id.messages;
      MessagesList messages = ViewBindings.findChildViewById(rootView, id);
      if (messages == null) {
        break missingId;
      }

      id = R.id.reaction_focus;
      EmojiEditText reactionFocus = ViewBindings.findChildViewById(rootView, id);
      if (reactionFocus == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The view with ID toolbar is a ComposeView host, not a Toolbar widget, and is stored in the
      // field of the same name.
      ComposeView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.emoji_panel;
      FrameLayout emojiPanel = ViewBindings.findChildViewById(rootView, id);
      if (emojiPanel == null) {
        break missingId;
      }

      id = R.id.sending_indicator;
      ProgressBar sendingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (sendingIndicator == null) {
        break missingId;
      }

      id = R.id.message_summary;
      LinearLayout messageSummary = ViewBindings.findChildViewById(rootView, id);
      if (messageSummary == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.typing_text;
      TextView typingText = ViewBindings.findChildViewById(rootView, id);
      if (typingText == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ChatBinding((ConstraintLayout) rootView, actionRow, composeOne, binding_dateHeader, inputBar, messages, reactionFocus, toolbar,
          emojiPanel, sendingIndicator, messageSummary, timeText, typingText, nameText);
    }
    // getResourceName maps the saved ID to its package:type/entry name, so a missing typing_text
    // view yields a message ending in id/typing_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
