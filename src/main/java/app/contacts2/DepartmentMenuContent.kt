/*
 * Shows the dropdown menu for one TenantItem while expanded is true. The menu holds the select
 * entry and the checked toggle.
 */
package app.contacts2

import androidx.compose.material.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.PopupProperties
import app.data.tenants.Tenant

class DepartmentMenuContent(
    private val expanded: Boolean,
    private val onDismiss: () -> Unit,
    private val onSelect: (TenantItem) -> Unit,
    private val holder: TenantItem,
    private val onClick: (Tenant) -> Unit,
    private val checked: Boolean,
) {
    @Composable
    operator fun invoke() {
        // Clicks outside the popup do not dismiss it, but onDismiss is still called for other
        // dismiss requests such as back press.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = onDismiss,
            properties = PopupProperties(dismissOnClickOutside = false),
        ) {
            // onClick becomes the toggle action and receives the holder's tenant; the menu's
            // column scope is passed through.
            DepartmentDropdownContent(
                onSelect = onSelect,
                holder = holder,
                onToggle = onClick,
                checked = checked,
            )(this)
        }
    }
}
