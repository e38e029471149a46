/*
 * Turns a checked-state change on a ChatOptionsFragment switch into a coroutine that runs
 * SetChatMutedAction with the new state.
 */
package app.chat4;

import android.widget.CompoundButton;
import com.beldavio.android_app.ui.chat.ChatOptionsFragment;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ChatOptionsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ChatOptionsFragment fragment;

    public ChatOptionsCheckListener(ChatOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int defaultIndex = ChatOptionsFragment.DEFAULT_INDEX;
        ChatOptionsFragment owner = this.fragment;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // The job runs in the fragment's lifecycle scope, so it is cancelled if that lifecycle is
        // destroyed. Each toggle launches a separate coroutine, and nothing here orders them.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new SetChatMutedAction(owner, isChecked).invoke(continuation));
    }

}
