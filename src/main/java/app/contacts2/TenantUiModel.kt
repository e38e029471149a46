/*
 * State for the tenant screen; the defaults describe an empty screen with no tenant.
 */
package app.contacts2

import app.data.tenants.Tenant

data class TenantUiModel(
    val tenant: Tenant? = null,
    val members: List<ClientUiModel> = emptyList(),
)
