package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

  private ChatBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout actionRow, @NonNull ComposeView composeOne, @NonNull ItemDateHeaderBinding dateHeader, @NonNull ChatMessageInput inputBar, @NonNull MessagesList messages, @NonNull EmojiEditText reactionFocus, @NonNull ComposeView toolbar) {
    this.rootView = rootView;
    this.actionRow = actionRow;
    this.composeOne = composeOne;
    this.dateHeader = dateHeader;
    this.inputBar = inputBar;
    this.messages = messages;
    this.reactionFocus = reactionFocus;
    this.toolbar = toolbar;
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
      ComposeView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ChatBinding((ConstraintLayout) rootView, actionRow, composeOne, binding_dateHeader, inputBar, messages, reactionFocus, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
