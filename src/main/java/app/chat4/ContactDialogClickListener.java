/*
 * Confirm-button handler for two destructive actions. Type 0 treats owner as a ChatOptionsFragment
 * and payload as a ChatContact, then removes that member from the chat. Any other type treats
 * owner as a ChatViewFragment and payload as a message id String, then deletes that message. The
 * constructor must pair the owner and payload with a matching type, because the casts only happen
 * at click time and a mismatch throws ClassCastException then.
 */
package app.chat4;

import android.content.DialogInterface;

import base.BaseFragment;
import app.chat.compose.DeleteMessageCoroutineKt;
import app.chat.contact.ChatContact;
import com.beldavio.android_app.ui.chat.ChatOptionsFragment;
import com.beldavio.android_app.ui.chat.messages.ChatViewFragment;

import java.io.Serializable;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ContactDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final BaseFragment owner;
    public final Serializable payload;

    public ContactDialogClickListener(BaseFragment owner, Serializable payload, int type) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0: {
                ChatOptionsFragment fragment = (ChatOptionsFragment) this.owner;
                ChatContact contact = (ChatContact) this.payload;
                int defaultIndex = ChatOptionsFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(contact, "$contact");
                // Only the contact's uuid is passed to RemoveMemberAction. The job runs in the
                // fragment's lifecycle scope, so destroying the fragment cancels it.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new RemoveMemberAction(fragment, contact.getUuid()).invoke(continuation));
                break;
            }
            default: {
                ChatViewFragment fragment = (ChatViewFragment) this.owner;
                String messageId = (String) this.payload;
                int defaultIndex = ChatViewFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(messageId, "$messageId");
                // Deletion is tied to the chat view's lifecycle scope in the same way, so leaving
                // the screen cancels an unfinished delete.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> DeleteMessageCoroutineKt.deleteMessage(fragment, messageId, continuation));
            }
        }

    }


}
