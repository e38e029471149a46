/*
 * Renders the call history as a lazy list of day groups, each day under a sticky header with one
 * row per call. HistoryList collects the view model's calls and selected call as Compose state and
 * groups the calls by start date. It hands each call to HistoryRow together with whether that call
 * equals the current selection. A row's long press writes that row, or null, back to
 * selectedCallState, so the selection holds one call or none. A plain tap goes to the caller's
 * onClick.
 */
package app.recents

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.calls.CallHistory
import com.beldavio.android_app.R
import java.text.Collator
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HistoryRow(
    history: CallHistory,
    isSelected: Boolean,
    onClick: (CallHistory) -> Unit,
    onSelect: (CallHistory?) -> Unit,
    context: Context
) {
    // Selected rows use onSurface at 20% alpha; other rows use surface.
    val backgroundColor = if (isSelected) {
        MaterialTheme.colors.onSurface.copy(alpha = 0.2f)
    } else {
        MaterialTheme.colors.surface
    }
    // A long press toggles selection: on the selected row it clears the selection to null, and on
    // any other row it selects that row.
    val modifier = Modifier
        .background(backgroundColor)
        .combinedClickable(
            onLongClick = {
                onSelect(if (isSelected) null else history)
            },
            onClick = { onClick(history) }
        )

    // Maps the numeric call type to an icon; type 8, 5 and any other unlisted value fall to the
    // outgoing-unaccepted icon.
    val iconResId: Int = when (history.type) {
        1 -> R.drawable.ic_call_incoming
        2 -> R.drawable.ic_call_incoming_missed
        3 -> R.drawable.ic_call_outgoing
        4 -> R.drawable.ic_call_outgoing_missed
        6 -> R.drawable.ic_voicemail
        7 -> R.drawable.ic_call_incoming_retained
        else -> R.drawable.ic_call_outgoing_unaccepted
    }
    // Label precedence is contact name, then number; a blank or anonymous number shows the
    // unknown-caller text, the literal voicemail shows the voicemail text, and type 8 shows the
    // retained-call text. For example, with no contact name, an anonymous number and type 8, the
    // label is unknown caller, because the number checks run first.
    var callDetails = history.contactName
    if (callDetails.isNullOrBlank()) {
        callDetails = history.number
        if (callDetails.isNullOrBlank() || callDetails == "anonymous") {
            callDetails = context.getString(R.string.unknown_caller)
        } else if (callDetails == "voicemail") {
            callDetails = context.getString(R.string.voicemail)
        } else if (history.type == 8) {
            callDetails = context.getString(R.string.retained_call)
        }
    }
    var sipName = history.sipName
    // Hidden when blank or when it already contains the label, so a SIP name of 'Desk (201)' under
    // the label '201' is not repeated.
    if (sipName.isNullOrBlank() || sipName.contains(callDetails)) {
        sipName = ""
    }

    // Treats start as epoch milliseconds and formats it as 24-hour time in the device's default
    // time zone.
    val formatter = SimpleDateFormat("HH:mm", Locale.ROOT)
    val time = formatter.format(Date(history.start))
    val durationInSec = history.duration
    // Splits seconds into whole minutes and leftover seconds, so 125 gives 02:05; minutes are not
    // capped, so 3725 gives 62:05.
    val formattedDuration = String.format("%02d:%02d", durationInSec / 60, durationInSec % 60)

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(iconResId),
            contentDescription = "",
            modifier = Modifier
                .padding(start = 10.dp, top = 8.dp)
                .size(20.dp),
            contentScale = ContentScale.Fit
        )
        Spacer(Modifier.width(8.dp))

        Column(
            modifier = Modifier
                .padding(vertical = 8.dp)
        ) {
            Text(
                text = callDetails,
                fontSize = 16.sp,
            )
            Text(
                text = sipName,
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                fontSize = 12.sp,
                style = MaterialTheme.typography.subtitle2
            )
        }

        // The weighted spacer pushes the time and duration column to the row's end.
        Spacer(Modifier.weight(1f))

        Column(
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp),
            horizontalAlignment = Alignment.End
        ) {
            Text(
                text = time,
                fontSize = 16.sp
            )
            Text(
                text = formattedDuration,
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                fontSize = 12.sp,
                style = MaterialTheme.typography.subtitle2
            )
        }
    }

}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HistoryList(
    viewModel: CallHistoryViewModel,
    onClick: (CallHistory) -> Unit
) {

    val context = LocalContext.current
    val rows by viewModel.calls.collectAsState(initial = emptyList())
    val selectedCall by viewModel.selectedCallState.collectAsState()

    val collator = remember { Collator.getInstance().apply { strength = Collator.PRIMARY } }
    // Recomputed only when rows changes. Each key is the start day as dd/MM/yyyy in the default
    // time zone, so calls at 23:50 and 00:10 land under two headers. groupBy keeps first-seen
    // order, so days appear in the order the view model emits calls.
    val groupedRows = remember(rows) {
        rows.groupBy { call ->
            collator.getCollationKey(
                SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(
                    Date(call.start)
                )
            )
        }
    }

    LazyColumn {
        groupedRows.forEach { (dateKey, rowsForDate) ->
            // Sticky header
            stickyHeader {
                // The header is given the CollationKey that groups the day.
                StickyHeader(dateKey)
            }
            // A row counts as selected when it equals the stored selection.
            items(rowsForDate) { call ->
                HistoryRow(
                    history = call,
                    isSelected = selectedCall == call,
                    onClick = onClick,
                    onSelect = { viewModel.selectedCallState.value = it },
                    context = context
                )
            }
        }
    }
}
