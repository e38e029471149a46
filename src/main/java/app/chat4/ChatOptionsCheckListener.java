package app.chat4;

import android.widget.CompoundButton;
import com.beldavio.android_app.ui.chat.ChatOptionsFragment;

public final class ChatOptionsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ChatOptionsFragment fragment;

    public ChatOptionsCheckListener(ChatOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int defaultIndex = ChatOptionsFragment.DEFAULT_INDEX;
        ChatOptionsFragment owner = this.fragment;
        gc.l_2.f(owner, "this$0");
        // Each toggle launches its own SetChatMutedAction carrying the new checked state, from the
        // fragment's scope.
        l6.g_2.b(I0.l0_2.k(owner), null, null, new SetChatMutedAction(owner, isChecked, null), 3);
    }

}
