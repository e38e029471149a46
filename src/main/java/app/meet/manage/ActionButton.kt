/*
 * Icon button that forwards taps to onClick and draws IconPreviews.personRemoveIconLambda as its
 * content, holding no state.
 */
package app.meet.manage

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
    fun ActionButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
        IconButton(
            onClick = onClick,
            modifier = modifier,
            content = IconPreviews.personRemoveIconLambda
        )
    }
