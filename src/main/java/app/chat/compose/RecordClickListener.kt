/*
 * Starts a voice note for the chat input. PermissionUtils asks for RECORD_AUDIO through the
 * fragment's launcher, with the voice denial text, and is given RecordVoiceNoteAction as the step
 * to run for recording.
 */
package app.chat.compose

import android.Manifest
import com.beldavio.android_app.R
import com.beldavio.android_app.ui.chat.messages.ChatViewFragment
import com.beldavio.android_app.widgets.ChatMessageInput
import app.chat2.PermissionUtils

class RecordClickListener(val fragment: ChatViewFragment) :
    ChatMessageInput.VoiceNoteListener {
        override fun onVoiceNoteRequested() {

        PermissionUtils.requestPermissionFromFragment(
            fragment,
            fragment.requestRecordPermissionLauncher,
            Manifest.permission.RECORD_AUDIO,
            fragment.getString(R.string.permission_voice_denied_error),
            RecordVoiceNoteAction(fragment)
        )
    }

}
