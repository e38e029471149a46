/*
 * Click callback that hands the holder's tenant to onSelect.
 */
package app.contacts2

import app.data.tenants.Tenant

class ContactSelectAction(
    private val onSelect: (Tenant) -> Unit,
    private val holder: TenantItem,
) : () -> Unit {
    override fun invoke() {
        onSelect(holder.tenant)
    }
}
