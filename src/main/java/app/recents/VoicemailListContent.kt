package app.recents

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.R
import app.calls.CallHistory
import app.mailbox.MailboxMessage
import com.beldavio.android_app.calls.CallService
import java.text.CollationKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The mailbox's messages, one header per day (the key's dd/MM/yyyy text) and the day's messages
 * under it: play/pause, call back and delete act on one message.
 */
@Suppress("UNUSED_PARAMETER")
fun LazyListScope.GroupedListContent(
    groups: Map<CollationKey, List<MailboxMessage>>,
    viewModel: VoicemailViewModel,
    context: Context,
    selectedCall: MutableState<CallHistory?>,
    currentVoicemailId: MutableState<String?>,
    playbackPosition: MutableState<Int?>,
) {
    groups.forEach { (day, messages) ->
        item {
            Row(
                modifier = Modifier.fillMaxWidth().height(40.dp).background(colorResource(R.color.list_header_background), RectangleShape),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(day.sourceString, Modifier.padding(horizontal = 10.dp), color = Color.White)
            }
        }
        items(messages) { voicemail ->
            VoicemailItem(
                voicemail = voicemail,
                number = null,
                deleteAction = { viewModel.viewModelScope.launch(Dispatchers.IO) { DeleteVoicemailCoroutine(viewModel, voicemail).run() } },
                callAction = { CallService.OutboundIntents.start(context, voicemail.fromNumber) },
                playAction = { viewModel.viewModelScope.launch { PlayVoicemailCoroutine(viewModel, voicemail, context.cacheDir).run() } },
                pauseAction = { viewModel.mediaPlayer.pause(); viewModel.playingVoicemail.value = null },
                isPlaying = viewModel.playingVoicemail.value?.uuid == voicemail.uuid,
                duration = if (viewModel.selectedVoicemail.value?.uuid == voicemail.uuid) playbackPosition.value else null,
            )
        }
    }
}

/**
 * The voicemail screen's top bar action: calls the mailbox's number, to listen by phone.
 */
@Composable
fun VoicemailTopBarActions(context: Context, viewModel: VoicemailViewModel) {
    val number = viewModel.contactMobilePhoneNumber.value ?: return
    IconButton(onClick = { CallService.OutboundIntents.start(context, number) }) {
        Icon(Icons.Filled.Call, contentDescription = null)
    }
}
