package app.conference.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material.icons.Icons
import com.beldavio.android_app.R
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close

/**
 * Shared icon content for the top bar: the worded white icon on the start action (Done), the white one on
 * back navigation.
 */
object ConferenceComposables {
    val iconContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Done,
            contentDescription = stringResource(R.string.api_done),
            tint = Color.White,
        )
    }
    val secondaryIconContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = "",
            modifier = Modifier,
            tint = Color.White,
        )
    }
    /** The conference overview's action that adds members: the add icon, as where a contact is added. */
    val appBarActionContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Add,
            contentDescription = "",
        )
    }
    /** The conference overview's remove button on another member's row: a cross and the word remove. */
    val removeIconContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = stringResource(R.string.remove),
        )
    }
}
