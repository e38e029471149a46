/*
 * Confirm-button handler that starts a delete job. Type 0 casts owner to ChatOptionsFragment and
 * deletes the chat. Any other type casts owner to RecentsOverviewFragment and clears its call
 * history. The owner must match the type, or the cast throws ClassCastException on click.
 */
package app.chat4;

import android.content.DialogInterface;

import base.BaseFragment;
import app.recents.CallHistoryViewModel;
import app.recents.DeleteHistoryJob;
import com.beldavio.android_app.ui.chat.ChatOptionsFragment;
import com.beldavio.android_app.ui.recents.RecentsOverviewFragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class FragmentDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final BaseFragment owner;

    public FragmentDialogClickListener(BaseFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0: {
                ChatOptionsFragment fragment = (ChatOptionsFragment) this.owner;
                int defaultIndex = ChatOptionsFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // launchWhenStarted holds the DeleteChatAction until the fragment is at least
                // STARTED, and the job is cancelled when the fragment's lifecycle is destroyed.
                LifecycleOwnerKt.getLifecycleScope(fragment).launchWhenStarted((scope, continuation) -> new DeleteChatAction(fragment).invoke(continuation));
                break;
            }
            default: {
                RecentsOverviewFragment fragment = (RecentsOverviewFragment) this.owner;
                int defaultIndex = RecentsOverviewFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                CallHistoryViewModel viewModel = fragment.getViewModel();
                // The history job runs in the view model's scope rather than the fragment's, so it
                // keeps running after the fragment is gone and stops only when the view model is
                // cleared.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new DeleteHistoryJob(viewModel).run(scope, continuation));
                break;
            }

        }
    }

}
