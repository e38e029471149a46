/*
 * Routes a click to one of several screen actions, chosen by the kind fixed at construction. The
 * switch in onClick casts the stored target and acts on it directly, keeping no state between
 * clicks. Most kinds move a fragment up or to a fixed destination in its navigation graph. Kind 1
 * reports a declined incoming call, and kind 2 acts as the backspace key of the dial number field.
 * Kind 3 opens a text dialog prefilled with the chat's subtitle, kind 11 submits the chat message
 * composer, and every other kind cancels and closes a YubiKey prompt activity.
 */
package app.ui.activation;

import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.fragment.FragmentKt;
import androidx.viewbinding.ViewBindings;

import app.chat.message.ChatMessageBuilder;
import app.chat.contact.ChatHeader;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.beldavio.android_app.ui.activation.BarcodeScanningFragment;
import com.beldavio.android_app.ui.call.CallIncomingFragment;
import com.beldavio.android_app.ui.call.NewCallFragment;
import com.beldavio.android_app.ui.chat.ChatOptionsFragment;
import com.beldavio.android_app.ui.contacts.ContactsOverviewFragment;
import com.beldavio.android_app.ui.recents.CallLogFragment;
import com.beldavio.android_app.ui.settings.ConnectDesktopFragment;
import com.beldavio.android_app.ui.settings.DeviceResetFragment;
import com.beldavio.android_app.ui.settings.call_handling.GalreNixDetailsFragment;
import com.beldavio.android_app.ui.settings.call_handling.SoundSelectFragment;
import com.beldavio.android_app.widgets.ChatMessageInput;
import com.yubico.yubikit.android.ui.YubiKeyPromptActivity;
import app.ui.binding.ChatMessageInputBinding;
import databinding.FragmentNewCallBinding;
import app.chat4.MultiActionDialogListener;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.StateFlow;
import app.calls.viewmodel.NewCallViewModel;

/**
 * One click listener shared by many screens. kind selects the action, and target must be the type
 * that kind casts to, or the click throws ClassCastException. Every kind outside 0 to 9 and 11 takes the
 * default branch.
 */
public final class ClickHandler implements View.OnClickListener {
    
    /**
     * Neither argument is checked here; the cast and the null check on target happen only when a
     * click arrives, inside the branch for kind.
     */
    public ClickHandler(int index, Object object) {
        this.kind=index;
        this.target=object;
    }
    @Override
    public final void onClick(View view) {
        // Only kind 3 uses this, holding the chat subtitle when one is available.
        String string = null;
        switch (this.kind) {
            // Moves up one level in the fragment's navigation hierarchy; kinds 5, 6, 7 and 9 do
            // the same for their own fragments.
            case 0: {
                BarcodeScanningFragment barcodeScanningFragment = (BarcodeScanningFragment) this.target;
                int defaultIndex = BarcodeScanningFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(barcodeScanningFragment, "this$0");
                FragmentKt.findNavController(barcodeScanningFragment).navigateUp();
                return;
            }
            case 1: {
                CallIncomingFragment callIncomingFragment = (CallIncomingFragment) this.target;
                int flags = CallIncomingFragment.FLAGS;
                Intrinsics.checkNotNullParameter(callIncomingFragment, "this$0");
                CallIncomingFragment.CallIncomingListener callIncomingListener = callIncomingFragment.listener;
                // The listener is optional; with none attached, the decline click is ignored.
                if (callIncomingListener != null) {
                    callIncomingListener.onDeclineClicked();
                    return;
                }
                return;
            }
            // Works as the backspace key of the number display.
            case 2: {
                NewCallFragment newCallFragment = (NewCallFragment) this.target;
                int flags = NewCallFragment.FLAGS;
                Intrinsics.checkNotNullParameter(newCallFragment, "this$0");
                // The view argument is checked as well, because this branch gives haptic feedback
                // on the pressed key itself.
                Intrinsics.checkNotNullParameter(view, "v");
                view.performHapticFeedback(3);
                FragmentNewCallBinding binding1 = newCallFragment.getBinding();
                // The binding is fetched again before every access, and each fetch must be
                // non-null, so a click after the fragment's view is gone throws instead of
                // editing.
                Intrinsics.checkNotNull(binding1);
                // Delete the selection, or else the character before the cursor
                if (binding1.numberDisplay.hasSelection()) {
                    FragmentNewCallBinding binding2 = newCallFragment.getBinding();
                    Intrinsics.checkNotNull(binding2);
                    Editable text = binding2.numberDisplay.getEditableText();
                    FragmentNewCallBinding binding3 = newCallFragment.getBinding();
                    Intrinsics.checkNotNull(binding3);
                    int selectionStart = binding3.numberDisplay.getSelectionStart();
                    FragmentNewCallBinding binding4 = newCallFragment.getBinding();
                    Intrinsics.checkNotNull(binding4);
                    text.delete(selectionStart, binding4.numberDisplay.getSelectionEnd());
                    NewCallViewModel viewModel = newCallFragment.getViewModel();
                    FragmentNewCallBinding binding5 = newCallFragment.getBinding();
                    Intrinsics.checkNotNull(binding5);
                    // The view model's search text is re-read from the field after each edit so
                    // the two stay in step; it is not updated when nothing was deleted.
                    viewModel.setSearchText(binding5.numberDisplay.getText().toString());
                    return;
                }
                FragmentNewCallBinding binding6 = newCallFragment.getBinding();
                Intrinsics.checkNotNull(binding6);
                // With no selection and the cursor at the start there is nothing before it, so the
                // click does nothing.
                if (binding6.numberDisplay.getSelectionStart() != 0) {
                    FragmentNewCallBinding binding7 = newCallFragment.getBinding();
                    Intrinsics.checkNotNull(binding7);
                    Editable text2 = binding7.numberDisplay.getEditableText();
                    FragmentNewCallBinding binding8 = newCallFragment.getBinding();
                    Intrinsics.checkNotNull(binding8);
                    // Example: text 12345 with the cursor at 3 deletes the range 2 to 3, removing
                    // the 3 and leaving 1245.
                    int selectionStart2 = binding8.numberDisplay.getSelectionStart() - 1;
                    FragmentNewCallBinding binding9 = newCallFragment.getBinding();
                    Intrinsics.checkNotNull(binding9);
                    text2.delete(selectionStart2, binding9.numberDisplay.getSelectionStart());
                    NewCallViewModel viewModel2 = newCallFragment.getViewModel();
                    FragmentNewCallBinding binding10 = newCallFragment.getBinding();
                    Intrinsics.checkNotNull(binding10);
                    viewModel2.setSearchText(binding10.numberDisplay.getText().toString());
                    return;
                }
                return;
            }
            case 3: {
                ChatOptionsFragment chatOptionsFragment = (ChatOptionsFragment) this.target;
                int flags = ChatOptionsFragment.FLAGS;
                Intrinsics.checkNotNullParameter(chatOptionsFragment, "this$0");
                // Inflates the dialog layout with no parent, then checks that both required child
                // views exist before building the dialog.
                View inflate = chatOptionsFragment.getLayoutInflater().inflate(2131558636, (ViewGroup) null, false);
                // missingId tracks which lookup is in progress, so the exception below names the
                // view that was actually absent.
                int missingId = 2131362096;
                TextView textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(inflate, 2131362096);
                if (textInputEditText != null) {
                    missingId = 2131362098;
                    if ((TextInputLayout) ViewBindings.findChildViewById(inflate, 2131362098) != null) {
                        ConstraintLayout layout = (ConstraintLayout) inflate;
                        StateFlow chatState = chatOptionsFragment.getViewModel().chatState;
                        // chatState is a late-initialized property; reading it before it is set
                        // throws the uninitialized-property exception rather than yielding null.
                        if (chatState == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("chatState");
                            throw null;
                        }
                        ChatHeader chatInfo = (ChatHeader) chatState.getValue();
                        if (chatInfo != null) {
                            string = chatInfo.getSubtitle();
                        }
                        // Falls back to an empty field when there is no chat header or its
                        // subtitle is null.
                        textInputEditText.setText(string == null ? "" : string);
                        // The positive button hands the fragment and the prefilled edit text to
                        // MultiActionDialogListener with the argument 0; the negative button gets
                        // a DialogCancelListener built with 0.
                        new MaterialAlertDialogBuilder(chatOptionsFragment.requireContext()).setView(layout).setPositiveButton(2132017291, new MultiActionDialogListener(chatOptionsFragment, 0, textInputEditText)).setNegativeButton(2132017201, new DialogCancelListener(0)).show();
                        return;
                    }
                }
                // Reached when either child view is missing; the message carries the resource name
                // of missingId.
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
            }
            case 4: {
                ContactsOverviewFragment contactsOverviewFragment = (ContactsOverviewFragment) this.target;
                int flags = ContactsOverviewFragment.FLAGS;
                Intrinsics.checkNotNullParameter(contactsOverviewFragment, "this$0");
                // Navigates to a fixed destination id with no arguments; kind 8 does the same with
                // another id.
                FragmentKt.findNavController(contactsOverviewFragment).navigate(2131361903, null);
                return;
            }
            case 5: {
                CallLogFragment callLogFragment = (CallLogFragment) this.target;
                int flags = CallLogFragment.FLAGS;
                Intrinsics.checkNotNullParameter(callLogFragment, "this$0");
                FragmentKt.findNavController(callLogFragment).navigateUp();
                return;
            }
            case 6: {
                ConnectDesktopFragment connectDesktopFragment = (ConnectDesktopFragment) this.target;
                int flags = ConnectDesktopFragment.FLAGS;
                Intrinsics.checkNotNullParameter(connectDesktopFragment, "this$0");
                FragmentKt.findNavController(connectDesktopFragment).navigateUp();
                return;
            }
            case 7: {
                DeviceResetFragment deviceResetFragment = (DeviceResetFragment) this.target;
                int flags = DeviceResetFragment.FLAGS;
                Intrinsics.checkNotNullParameter(deviceResetFragment, "this$0");
                FragmentKt.findNavController(deviceResetFragment).navigateUp();
                return;
            }
            case 8: {
                GalreNixDetailsFragment galreNixDetailsFragment = (GalreNixDetailsFragment) this.target;
                int flags = GalreNixDetailsFragment.FLAGS;
                Intrinsics.checkNotNullParameter(galreNixDetailsFragment, "this$0");
                FragmentKt.findNavController(galreNixDetailsFragment).navigate(2131361880, null);
                return;
            }
            case 9: {
                SoundSelectFragment soundSelectFragment = (SoundSelectFragment) this.target;
                int flags = SoundSelectFragment.FLAGS;
                Intrinsics.checkNotNullParameter(soundSelectFragment, "this$0");
                FragmentKt.findNavController(soundSelectFragment).navigateUp();
                return;
            }
            // Kind 10 has no case of its own, so it falls to the default branch.
            case 11: {
                ChatMessageInput chatMessageInput = (ChatMessageInput) this.target;
                int flags = ChatMessageInput.FLAGS;
                Intrinsics.checkNotNullParameter(chatMessageInput, "this$0");
                ChatMessageInput.SubmitListener submitListener = chatMessageInput.getSubmitListener();
                // A submission counts only when a listener exists and returns true; only then are
                // the input state, message text, attached file views and quoted message reset.
                if (submitListener != null && submitListener.onSubmit(chatMessageInput.getInputState())) {
                    chatMessageInput.setInputState(new ChatMessageBuilder());
                    ChatMessageInputBinding binding = chatMessageInput.getBinding();
                    binding.messageEditText.setText("");
                    binding.filesContainer.removeAllViews();
                    chatMessageInput.setQuotedMessage(null);
                }
                // Typing is reported as stopped on every click, whether or not the message was
                // accepted.
                chatMessageInput.getTypingDetector().stop();
                return;
            }
            // Any kind not listed above lands here, so target must be a YubiKeyPromptActivity; the
            // activity gets result code 0 and is closed.
            default: {
                YubiKeyPromptActivity yubiKeyPromptActivity = (YubiKeyPromptActivity) this.target;
                yubiKeyPromptActivity.setResult(0);
                yubiKeyPromptActivity.finish();
                return;
            }
        }
    }
    public final int kind;
    public final Object target;

}
