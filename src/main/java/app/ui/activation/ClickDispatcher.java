/*
 * Routes view clicks for several screens through one listener class. The kind chosen at
 * construction picks a branch, and target is cast to the type that branch expects. Kinds 0, 1 and
 * 4 open a confirmation dialog. Its positive button is a DialogClickDispatcher and its negative
 * button a DialogCancelListener, both built with the same kind, so their switch branches must stay
 * in step with this one. The other kinds act directly: they navigate up, expand a search field,
 * submit a login, or forward the click to an optional listener.
 */
package app.ui.activation;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.navigation.fragment.FragmentKt;


import com.beldavio.android_app.ui.activation.AccountPendingActivationFragment;
import com.beldavio.android_app.ui.chat.ChatOptionsFragment;
import com.beldavio.android_app.ui.chat.create.NewChatGroupMembersFragment;
import com.beldavio.android_app.ui.settings.DeviceResetFragment;
import com.beldavio.android_app.ui.settings.accounts.SecondaryLoginFragment;
import com.beldavio.android_app.ui.settings.call_handling.ForwardSelectAdapter;
import com.beldavio.android_app.widgets.ChatMessageInput;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Any value outside 0 to 6 falls to the default ChatMessageInput branch.
     */
    public final int kind;
    /**
     * Must be of the type the kind's branch casts to, or onClick throws ClassCastException.
     */
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: { // AccountPendingActivationFragment
                AccountPendingActivationFragment fragment = (AccountPendingActivationFragment) target;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireActivity());
                builder.setTitle(2132017414);
                builder.setMessage(2132017416);
                // Kind 0 ties the positive button to the CancelDeploymentCoroutine branch of
                // DialogClickDispatcher.
                builder
                        .setPositiveButton(2132017268, new DialogClickDispatcher(fragment, 0))
                        .setNegativeButton(2132017201, new DialogCancelListener(0))
                        .show();
                break;
            }
            case 1: { // ChatOptionsFragment
                ChatOptionsFragment fragment = (ChatOptionsFragment) target;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext());
                builder.setTitle(2132017234);
                String message = fragment.getString(2132017673);
                // The message is set as an already resolved String, not as
                // a resource id.
                builder.setMessage(message);
                // Kind 1 reaches the LeaveChatAction branch of DialogClickDispatcher.
                builder
                        .setPositiveButton(2132017234, new DialogClickDispatcher(fragment, 1))
                        .setNegativeButton(android.R.string.cancel, new DialogCancelListener(1))
                        .show();
                break;
            }
            case 2: { // NewChatGroupMembersFragment
                NewChatGroupMembersFragment fragment = (NewChatGroupMembersFragment) target;
                FragmentKt.findNavController(fragment).navigateUp();
                break;
            }
            case 3: { // ContactsOverviewFragment
                // Here target is the SearchView itself, not a fragment, and setIconified(false)
                // expands it.
                SearchView searchView = (SearchView) target;
                searchView.setIconified(false);
                break;
            }
            case 4: { // DeviceResetFragment
                DeviceResetFragment fragment = (DeviceResetFragment) target;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext());
                builder.setTitle(2132017698);
                builder.setMessage(2132017697);
                // DialogClickDispatcher has no case 4, so its default device-reset branch handles
                // this positive click. DialogCancelListener likewise uses its default branch.
                builder
                        .setPositiveButton(2132017237, new DialogClickDispatcher(fragment, 4))
                        .setNegativeButton(2132017201, new DialogCancelListener(4))
                        .show();
                break;
            }
            case 5: { // SecondaryLoginFragment
                SecondaryLoginFragment fragment = (SecondaryLoginFragment) target;
                fragment.submit();
                break;
            }
            case 6: { // ForwardSelectAdapter
                ForwardSelectAdapter adapter = (ForwardSelectAdapter) target;
                ForwardSelectAdapter.OnItemClickListener listener = adapter.getListener();
                // Clicks are dropped when no item listener is set. Otherwise the clicked view is
                // passed on.
                if (listener != null) {
                    listener.onItemClick(view);
                }
                break;
            }
            // This branch catches every unlisted kind, so a target that is not a ChatMessageInput
            // fails the cast here.
            default: { // ChatMessageInput
                ChatMessageInput input = (ChatMessageInput) target;
                ChatMessageInput.AttachmentsListener listener = input.getAttachmentsListener();
                if (listener != null) {
                    listener.onAttachmentsRequested();
                }
                break;
            }
        }
    }
}
