/*
 * Fills a dropdown menu for one TenantItem with two entries separated by a divider. The first
 * entry selects the item, and the second is a toggle whose label reflects checked.
 */
package app.contacts2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import app.data.tenants.Tenant

class DepartmentDropdownContent(
    private val onSelect: (TenantItem) -> Unit,
    private val holder: TenantItem,
    private val onToggle: (Tenant) -> Unit,
    private val checked: Boolean,
) {
    @Composable
    operator fun invoke(
        scope: ColumnScope,
    ) {
        // Passes the whole TenantItem to onSelect.
        DropdownMenuItem(
            onClick = BoundActionInvoker(onSelect, holder),
            content = DropdownComposables.dropdownItemText,
        )

        Divider()

        // Passes only the item's tenant to onToggle, and the label text is chosen from checked.
        DropdownMenuItem(
            onClick = SelectedContactAction(onToggle, holder),
        ) {
            DropdownCheckedItemContent(checked)(this)
        }
    }
}
