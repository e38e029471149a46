/*
 * Adds items to a lazy list: for each map entry, in the map's own iteration order, one header item
 * from CollationHeader, then one row per item. Each row shows a remembered label. It is bold and
 * tinted when item.code equals selectedCode, and a click passes the item to onItemClick. Sorting
 * and grouping must happen before the map arrives.
 */
package app.ui.activation

import activation.coroutines.ActivationItem
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.text.CollationKey
import java.util.Locale

fun LazyListScope.GroupedListContent(
    groupedItems: Map<CollationKey, List<ActivationItem>>,
    selectedCode: String?,
    onItemClick: (ActivationItem) -> Unit
) {
    groupedItems.forEach { (key, items) ->
        item {
            CollationHeader(key)
        }


        // A null selectedCode matches only an item whose code is also null.
        items(items) { item ->
            val isSelected = selectedCode == item.code


            // Keyed on item, so the label is rebuilt only when the item changes, not when the
            // default locale changes. For example, name A, isoCode AA and dialCode 12 give "A AA
            // (+12)", while a null name gives " AA (+12)".
            val displayText = remember(item) {
                String.format(
                    Locale.getDefault(),
                    "%s %s (+%s)",
                    item.name ?: "",
                    item.isoCode,
                    item.dialCode
                )
            }

            Surface(
                modifier = Modifier.clickable { onItemClick(item) }.fillMaxWidth(),
                color = if (isSelected) MaterialTheme.colors.d().copy(alpha = 0.1f)
                else MaterialTheme.colors.i()
            ) {
                Text(
                    text = displayText,
                    modifier = Modifier.padding(16.dp),
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                    style = MaterialTheme.typography.i
                )
            }
        }
    }
}
