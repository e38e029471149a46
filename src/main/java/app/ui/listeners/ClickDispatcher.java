/*
 * One click listener serves several screens: kind picks the action and target is the object it
 * acts on, so the two must be paired correctly at construction. The actions answer a call, dial
 * the entered number, expand a search view, dismiss a sheet, go back from account screens, approve
 * a login or clear a quoted message.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.fragment.FragmentKt;

import app.settings.twofactor.ApproveLoginCoroutineKt;
import app.settings.twofactor.TwoFactorAuthFragment;
import app.ui.sheet.ConfirmationBottomSheet;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.beldavio.android_app.ui.call.CallIncomingFragment;
import com.beldavio.android_app.ui.call.NewCallFragment;
import com.beldavio.android_app.ui.settings.accounts.PendingInvitesFragment;
import com.beldavio.android_app.ui.settings.accounts.SecondaryLoginFragment;
import com.beldavio.android_app.widgets.ChatMessageInput;

import databinding.FragmentNewCallBinding;

import util.KeyboardExtensionsKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ClickDispatcher implements View.OnClickListener {

    // Selects which click action runs on the target
    public final int kind;
    /**
     * Cast on each click to the type its kind expects; a mismatched pair throws ClassCastException
     * only when clicked, not when built.
     */
    public final Object target;

    public ClickDispatcher(
            int kind,
            Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 1: {
                CallIncomingFragment fragment = (CallIncomingFragment) this.target;
                CallIncomingFragment.CallIncomingListener listener = fragment.listener;
                // The listener may be unset, and then the click does nothing.
                if (listener != null) {
                    listener.onAnswerClicked();
                }
                break;
            }
            case 2: {
                NewCallFragment fragment = (NewCallFragment) this.target;
                FragmentNewCallBinding binding = fragment.getBinding();
                String text = binding.numberDisplay.getText().toString();
                // Blank input, whether empty or only whitespace, is ignored; otherwise the search
                // text is cleared before the call starts with the displayed number.
                if (!StringsKt.isBlank(text)) {
                    fragment.getViewModel().setSearchText("");
                    fragment.startCall(text);
                }
                break;
            }
            case 3: {
                SearchView searchView = (SearchView) this.target;
                // Passing false expands the search view so it can take input.
                searchView.setIconified(false);
                break;
            }
            case 4: {
                BottomSheetDialogFragment sheet = (ConfirmationBottomSheet) this.target;
                sheet.dismiss();
                break;
            }
            case 5: {
                PendingInvitesFragment fragment = (PendingInvitesFragment) this.target;
                // Kinds 5 and 6 act the same way: hide the keyboard, then pop one entry off the
                // navigation back stack.
                KeyboardExtensionsKt.hideKeyboard(fragment);
                FragmentKt.findNavController(fragment).popBackStack();
                break;
            }
            case 6: {
                SecondaryLoginFragment fragment = (SecondaryLoginFragment) this.target;
                KeyboardExtensionsKt.hideKeyboard(fragment);
                FragmentKt.findNavController(fragment).popBackStack();
                break;
            }
            case 7: {
                TwoFactorAuthFragment fragment = (TwoFactorAuthFragment) this.target;
                // The approval runs in the fragment's lifecycle scope, so it is cancelled when
                // that lifecycle is destroyed, and the click handler returns at once.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ApproveLoginCoroutineKt.approveLoginCoroutine(fragment, continuation));
                break;
            }
            // Any kind other than 1 to 7 lands here and treats target as a ChatMessageInput.
            default: {
                ChatMessageInput input = (ChatMessageInput) this.target;
                input.setQuotedMessage(null);
                break;
            }
        }
    }
}
