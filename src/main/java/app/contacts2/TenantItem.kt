package app.contacts2

import app.data.tenants.Tenant

/**
 * One tenant as an entry of the tenant dropdown; the menu's actions read [tenant] when clicked.
 */
class TenantItem(val tenant: Tenant)
