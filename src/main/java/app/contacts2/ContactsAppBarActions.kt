package app.contacts2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.StarBorder

/**
 * App bar actions: a button that toggles the favourite flag of the tenant.
 *
 * @param viewModel       Tenant view model, used to toggle `favourite`
 * @param uiState         Observable tenant state from the viewModel. Used for favourite
 */
fun contactsAppBarActions(
    viewModel: TenantViewModel,
    uiState: State<TenantUiModel>
): @Composable RowScope.() -> Unit = {
    IconButton(
        onClick = {
            val tenant = uiState.value.tenant
            if (tenant != null) {
                // Clicks before the tenant is loaded do nothing.
                viewModel.toggleFavourite(tenant)
            }
        }
    ) {
        // The icon follows the tenant's favourite flag. A missing tenant counts as not favourite.
        Icon(
            imageVector = if (uiState.value.tenant?.favourite == true) Icons.Filled.Star else Icons.Outlined.StarBorder,
            contentDescription = "",
        )
    }
}
