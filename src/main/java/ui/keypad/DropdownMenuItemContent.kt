/*
 * Draws one dropdown row with the option's label on the left and, when that option is the current
 * selection, a check mark on the right. The all option shows the localized all-folders label
 * instead of its own name. Because menuState.selected is read during composition, each row's check
 * mark reflects whatever that value holds when the row is drawn.
 */
package ui.keypad

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.options.VectorOption

class DropdownMenuItemContent(val option: VectorOption, val menuState: MenuState) : @Composable @ExtensionFunctionType (RowScope.() -> Unit) {
    @Composable
    override fun invoke(rowScope: RowScope) = rowScope.run {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Ellipsis cuts long names so they do not push the check mark out of the row's end.
            Text(text = if (option.isAll) stringResource(R.string.all_folders) else option.name, overflow = TextOverflow.Ellipsis)
            // With nothing selected, the "all" option counts as selected.
            if (menuState.selected == option || (menuState.selected == null && option.isAll)) {
                Icon(Icons.Filled.Check, "", Modifier, tint = colorResource(id = R.color.secondaryForeground))
            }
        }
    }
}
