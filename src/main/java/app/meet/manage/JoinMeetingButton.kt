package app.meet.manage

import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.R

/**
 * The meeting details' join button, under the name ActionButton that the details screen gives it
 * (the room form's ActionButton is the remove-member icon button).
 */
@Composable
fun JoinMeetingButton(onClick: () -> Unit, modifier: Modifier = Modifier) =
    Button(onClick = onClick, modifier = modifier) { Text(stringResource(R.string.join_meeting)) }
