/*
 * Keeps the edit button's text content in one stored lambda, so every EditActionButton passes the
 * same content instance.
 */
package editmeeting

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.R

internal object EditButtonComposables {
    /**
     * Shared button content: the save label at 16 sp.
     */
    val buttonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.bf_chat_settings_delete_button_text), fontSize = 16.sp)
    }
}
