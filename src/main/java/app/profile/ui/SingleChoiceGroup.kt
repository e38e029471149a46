/*
 * Draws a vertical radio list from NamedOption pairs of display name and value, and keeps no state
 * of its own.
 */
package app.profile.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * One radio row per option, the one whose value equals selectedValue checked; a tap reports the
 * option's value and leaves the selection to the caller's state.
 */
@Composable
fun <T> SingleChoiceGroup(
    options: List<NamedOption<T>>,
    selectedValue: T?,
    onOptionSelected: (T) -> Unit,
    modifier: Modifier = Modifier,
) {
    // modifier applies to the whole column, not to each row.
    Column(modifier = modifier) {
        // Rows appear in list order. Every row whose value equals selectedValue is checked, so
        // duplicate values check several rows. A null selectedValue checks none unless some
        // option's value is null.
        options.forEach { option ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onOptionSelected(option.option) }
                    .padding(horizontal = 16.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The row and the radio button report the same value, so a tap anywhere on the row
                // selects it. Tapping the checked row reports its value again.
                RadioButton(selected = option.option == selectedValue, onClick = { onOptionSelected(option.option) })
                // The name is only shown; matching uses option.option, never the name.
                Text(text = option.name, modifier = Modifier.padding(start = 8.dp))
            }
        }
    }
}
