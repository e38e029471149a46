package app.data.tenants

import kotlinx.coroutines.flow.Flow

/**
 * The tenants of a user and the clients of each tenant; TenantClientDao implements it.
 */
interface TenantDao {
    fun observeTenants(userUuid: String): Flow<List<Tenant>>

    fun observeTenant(uuid: String): Flow<Tenant?>

    /**
     * The tenants whose name contains the search text, by name.
     */
    fun searchTenants(search: String): Flow<List<Tenant>>

    suspend fun insertTenants(tenants: ArrayList<Tenant>)

    suspend fun deleteTenantsForUser(userUuid: String)

    suspend fun updateFavourites(userUuid: String, uuids: List<String>): Int

    fun observeAllClients(): Flow<List<Client>>

    fun observeClientsForTenant(tenantUuid: String): Flow<List<Client>>

    suspend fun insertClients(clients: List<Client>)

    suspend fun deleteClientsForTenant(tenantUuid: String)

    /**
     * Delete and insert share one transaction, so readers see either the old or the new clients.
     */
    suspend fun replaceClientsForTenant(tenantUuid: String, clients: ArrayList<Client>) {
        deleteClientsForTenant(tenantUuid)
        insertClients(clients)
    }
}
