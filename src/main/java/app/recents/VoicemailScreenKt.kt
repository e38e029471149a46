/*
 * Renders the voicemail list: one composable draws a single message row, the other builds the
 * screen around a view model. VoicemailListScreen reads items, error text, selection, current id
 * and playback position from the view model and shows a centred message when there are no items.
 * Otherwise it groups messages by local calendar day and passes the groups to GroupedListContent
 * inside a LazyColumn. VoicemailItem converts the message's UTC timestamp to the device zone and
 * shows caller and time. A tap expands it to a progress slider, play or pause, call and delete
 * buttons and any transcription, with playback state and actions supplied by the caller.
 */
package app.recents

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Slider
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.PauseCircleOutline
import androidx.compose.material.icons.filled.PlayCircleOutline
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.R
import app.chat2.CallUtils
import app.customtheme.AppTopBar as TopBar
import app.mailbox.MailboxMessage
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.text.Collator
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

@Composable
fun VoicemailItem(voicemail: MailboxMessage, number: String?, deleteAction: () -> Unit, callAction: () -> Unit, playAction: () -> Unit, pauseAction: () -> Unit, isPlaying: Boolean, duration: Int?) {
    // Expansion is local to this item's composition and starts collapsed; the click handler on the
    // outer column flips it.
    val expanded = remember { mutableStateOf(false) }
    // The stored date is read as UTC with a literal trailing Z, then moved to the device zone, so
    // a value ending 14:30:00Z shows as 15:30 in a zone one hour ahead of UTC.
    val zoned = ZonedDateTime.parse(voicemail.date, java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC)).withZoneSameInstant(ZoneId.systemDefault())
    val formatted = zoned.format(java.time.format.DateTimeFormatter.ofPattern("HH:mm"))
    Column(modifier = Modifier.clickable(onClick = { expanded.value = (expanded.value.not()) }).padding(10.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            // Without a known contact name, show the caller's number in national format
            val numberText = number ?: try {
                // GB is the default region for numbers without a leading plus; if parsing fails,
                // the raw stored number is shown unchanged.
                val phoneNumberUtil = PhoneNumberUtil.getInstance()
                phoneNumberUtil.format(phoneNumberUtil.parse(voicemail.fromNumber, "GB"), PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
            } catch (e: NumberParseException) {
                voicemail.fromNumber
            }
            Text(text = numberText, fontSize = 17.sp, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.width(10.dp))
            // The rounded badge only appears for unread messages; read ones show nothing between
            // number and time.
            if (voicemail.unread) {
                Text(
                    text = "",
                    modifier = Modifier.background(colorResource(R.color.unread_badge), RoundedCornerShape(100)).padding(2.dp).defaultMinSize(minWidth = 16.dp),
                    color = MaterialTheme.colors.onPrimary,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1
                )
            }
            // The weighted spacer takes all leftover width, pushing the time to the right edge.
            Spacer(modifier = Modifier.weight(1f).fillMaxWidth())
            Text(text = formatted, fontSize = 17.sp, fontWeight = FontWeight.Bold)
        }
        // This second line names both the sender and the number that was called.
        Text(text = CallUtils.formatNationalNumber(voicemail.fromNumber) + " call to " + CallUtils.formatNationalNumber(voicemail.toNumber), fontSize = 14.sp)
        if (expanded.value) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                // A null position counts as zero, so the slider sits at the start and the label
                // reads 00:00; 125 seconds would read 02:05.
                val dur = duration ?: 0
                val m = dur / 60
                val s = dur % 60
                val text_dur = m.toString().padStart(2, '0') + ":" + s.toString().padStart(2, '0')
                Text(text = text_dur, modifier = Modifier.padding(5.dp).wrapContentWidth(), fontSize = 12.sp, textAlign = TextAlign.Start)
                // Changes are ignored, so the slider only displays progress from zero up to the
                // message's full length and cannot seek.
                Slider(value = dur.toFloat(), onValueChange = IgnoreFloatAction, modifier = Modifier.weight(2f), valueRange = 0f..voicemail.duration.toFloat())
                // The total length is formatted the same way, e.g. 75 seconds gives 01:15.
                val m2 = voicemail.duration / 60
                val s2 = voicemail.duration % 60
                val text2 = m2.toString().padStart(2, '0') + ":" + s2.toString().padStart(2, '0')
                Text(text = text2, modifier = Modifier.padding(5.dp).wrapContentWidth(), fontSize = 12.sp, textAlign = TextAlign.End)
            }
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
                // The button only chooses between the two callbacks from the isPlaying flag; the
                // caller owns playback and must flip that flag for the icon to change.
                IconButton(onClick = { if (isPlaying) pauseAction() else playAction() }) {
                    Icon(imageVector = if (isPlaying) Icons.Filled.PauseCircleOutline else Icons.Filled.PlayCircleOutline, contentDescription = stringResource(if (isPlaying) R.string.voicemail_pause else R.string.voicemail_play))
                    Modifier.weight(1f)
                }
                Spacer(modifier = Modifier.fillMaxWidth().weight(1f))
                IconButton(onClick = callAction) {
                    Icon(imageVector = Icons.Filled.Call, contentDescription = stringResource(R.string.call))
                }
                IconButton(onClick = deleteAction) {
                    Icon(imageVector = Icons.Filled.Delete, contentDescription = stringResource(R.string.action_delete))
                }
            }
            // The transcription heading and text appear only when the message carries one, and the
            // large line limit lets long text wrap in full.
            voicemail.transcription?.let { t ->
                Text(text = stringResource(R.string.voicemail_transcription), fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Text(text = "\"" + t + "\"", fontSize = 16.sp, maxLines = 999)
            }
        }
    }
}

@Composable
fun VoicemailListScreen(viewModel: VoicemailViewModel, navController: NavController) {
    // Selection, current id and playback position are not used here; they are passed on unchanged
    // to GroupedListContent.
    val itemsState = viewModel.items
    val selectedCall = viewModel.selectedCall
    val currentVoicemailId = viewModel.currentVoicemailId
    val context = LocalContext.current
    val playbackPosition = viewModel.playbackPosition
    Scaffold(topBar = {
        TopBar(viewModel.errorState.value ?: "", { navController.popBackStack() }) {
            VoicemailTopBarActions(context, viewModel)
        }
    }) { padding ->
        if (itemsState.value.isEmpty()) {
            // With no items, a full-screen background holds a single centred message instead of
            // the list.
            Column(
                modifier = Modifier.background(colorResource(R.color.background), RectangleShape).fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(text = stringResource(R.string.empty_voicemail_list))
            }
        } else {
            // Primary strength: day keys compare without regard to accents or case
            val collator = remember { Collator.getInstance().apply { strength = Collator.PRIMARY } }
            val itemsList = itemsState.value
            // Grouping is remembered against the current list, so it reruns only when a different
            // list is supplied; groupBy keeps groups in the order their first message appears and
            // messages in list order within each group.
            val groups = remember(itemsList) {
                itemsState.value.groupBy { voicemail ->
                    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC)
                    // The stored UTC date is shifted to the system zone, so the day key matches
                    // the local time shown on each item.
                    val time = ZonedDateTime.parse(voicemail.date, formatter).withZoneSameInstant(ZoneId.systemDefault())
                    // The day key is the local date as dd/MM/yyyy, so a message at 23:30Z falls on
                    // the next day in a zone two hours ahead of UTC.
                    val dayFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy")
                    dayFormatter.withLocale(Locale.getDefault())
                    // Each group key is a collation key of that day string, built with the shared
                    // primary-strength collator.
                    collator.getCollationKey(time.format(dayFormatter))
                }
            }
            // The list fills the screen on the app background; drawing of the day groups and their
            // rows is left to GroupedListContent, which receives the groups plus the view model,
            // context and playback values.
            LazyColumn(modifier = Modifier.fillMaxSize().background(colorResource(R.color.background), RectangleShape).padding(horizontal = 0.dp, vertical = 0.dp)) {
                GroupedListContent(groups, viewModel, context, selectedCall, currentVoicemailId, playbackPosition)
            }
        }
    }
}
