/*
 * One dialog click handler serves two dialogs: kind picks the action, and the two untyped fields
 * are cast to match it. Kind 0 turns a recorded voice file into a content URI, reads it into an
 * attachment and launches a SendMessageTask with empty text. Any other kind stores the typed text
 * as the forward target and pops the navigation back stack.
 */
package app.chat.compose;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.fragment.FragmentKt;

import app.galrenix.ForwardExtension;
import app.chat2.Logger2;
import databinding.ForwardDialogBinding;

import com.beldavio.android_app.bifrost.messages.FileAttachment;
import com.beldavio.android_app.ui.chat.messages.ChatViewFragment;
import com.beldavio.android_app.ui.settings.call_handling.ForwardSelectFragment;
import com.beldavio.android_app.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 expects first to be a ChatViewFragment and second a File; any other value expects a
     * ForwardDialogBinding and a ForwardSelectFragment, and a mismatch throws ClassCastException
     * on click.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public DialogClickListener(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                {
                    // Sends the recorded voice note as a message attachment
                    ChatViewFragment fragment = (ChatViewFragment) first;
                    File voiceNoteFile = (File) second;
                    // The file must lie under a path that the FileProvider for this authority is
                    // set up to share, or getUriForFile throws IllegalArgumentException.
                    Uri tempUri = FileProvider.getUriForFile(fragment.requireContext(), "app.whynow.pulsehd.fileprovider", voiceNoteFile);
                    Logger2.INSTANCE.log(3, "ChatViewFragment", "tempUri: " + tempUri);
                    FileAttachment attachment;
                    try {
                        // Lets the IOException catch below compile
                        if (false) {
                            throw (IOException) null;
                        }
                        ContentResolver contentResolver = fragment.requireContext().getContentResolver();
                        attachment = FileUtils.INSTANCE.getFileContent(contentResolver, tempUri);
                    } catch (IOException e) {
                        Logger2.INSTANCE.log(6, "ChatViewFragment", "Failed to get file content for voice note: " + e);
                        // On a read failure the error is logged and nothing is sent.
                        return;
                    }
                    List attachments = CollectionsKt.listOf(attachment);
                    // Launching in the fragment's lifecycle scope cancels the send if that
                    // lifecycle is destroyed first.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendMessageTask(fragment, "", attachments, null));
                    return;
                }
            default:
                {
                    // Confirms the entered forward target and goes back
                    ForwardDialogBinding dialogBinding = (ForwardDialogBinding) first;
                    ForwardSelectFragment fragment = (ForwardSelectFragment) second;
                    String text = String.valueOf(dialogBinding.editText.getText());
                    // The same entered text fills all three slots after "forward"; an empty field
                    // still sets a target, with empty strings.
                    fragment.getViewModel().setForwardTarget(new ForwardExtension("forward", text, text, text));
                    FragmentKt.findNavController(fragment).popBackStack();
                    return;
                }
        }
    }
}
