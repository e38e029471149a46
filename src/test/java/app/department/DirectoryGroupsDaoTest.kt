/*
 * Works the department, hunt-group (GaldeRia) and tenant DAOs of a test database opened for users
 * u1 and u2. Each test first stores rows for u2 and stale rows for u1. It then replaces u1's rows
 * with the same calls the sync and fetch code use. Finally it checks the new rows, members and
 * clients, and that u2's rows remain. Where the database generates ids, they are reset with
 * copy(id = 0) before comparing with the objects written.
 */
package app.department

import android.app.Application
import app.data.tenants.Client
import app.data.tenants.Tenant
import app.galderia.GaldeRia
import app.galderia.GaldeRiaUsers
import com.beldavio.android_app.data.AppDatabase
import com.beldavio.android_app.data.TestDatabase
import java.time.Instant
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Departments and hunt groups as the objects sync stores them (FetchObjectsContinuation) and their
 * screens read them (DepartmentsFragment, HuntGroupsFragment, the contacts list); tenants and their
 * clients as the inter-tenant fetch stores them (ContactsRepository) and TenantFragment reads them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DirectoryGroupsDaoTest {
    private val db: AppDatabase = TestDatabase.open("u1", "u2")
    /**
     * One fixed instant for all rows, so data-class equality holds after reading them back.
     */
    private val at = Instant.ofEpochMilli(4_000)

    @After
    fun close() = TestDatabase.close(db)

    /**
     * Repeats the sync's order: the user's departments are deleted and the new ones upserted, then
     * clear() runs before the members are inserted.
     */
    private suspend fun syncDepartments(user: String, vararg departments: Pair<Department, List<String>>) = db.getDepartmentDao().run {
        deleteByUser(user)
        upsert(departments.map { it.first })
        clear()
        // Each (department, member uuids) pair becomes one DepartmentUser per uuid, keyed by the
        // department uuid; sales to ["a", "c"] gives two rows for "d1".
        insertDepartmentUsers(ArrayList(departments.flatMap { (d, users) -> users.map { DepartmentUser(0, it, d.uuid) } }))
    }

    @Test
    fun objectsSyncReplacesTheUsersDepartmentsAndTheirMembers() = runBlocking {
        val dao = db.getDepartmentDao()
        // u2 is synced first, so its department must survive both u1 syncs that follow.
        syncDepartments("u2", Department("d9", "Other", "", "u2", at) to listOf("x"))
        syncDepartments("u1", Department("d1", "Sales", "", "u1", at) to listOf("a"), Department("d2", "Gone", "", "u1", at) to listOf("b"))
        val sales = Department("d1", "Sales UK", "Sells", "u1", at)
        // The second u1 sync passes only d1, now renamed, so d2 must be gone and d1 updated.
        syncDepartments("u1", sales to listOf("a", "c"))

        // Compared without copy: Department takes no generated id, so every field must match as
        // written.
        assertEquals(sales, dao.observeDepartment("d1").first())
        // A uuid no longer stored makes the observed value null.
        assertNull(dao.observeDepartment("d2").first())
        assertEquals(listOf("a", "c"), dao.observeUsers("d1").first().map { it.uuid })
        assertEquals(listOf("Other"), dao.observeDepartmentsByUuid("u2").first().map { it.name })
    }

    @Test
    fun objectsSyncReplacesTheUsersHuntGroupsAndTheirMembers() = runBlocking {
        val dao = db.getGaldeRiaDao()
        dao.insertAll(listOf(GaldeRia(0, "u1", "old", "Old", 500, at, false), GaldeRia(0, "u2", "h9", "Other", 509, at, false)))
        val support = GaldeRia(0, "u1", "h2", "Support", 502, at, true)
        // Groups and their members are deleted by two separate calls, both keyed by user uuid.
        dao.deleteByUserUuid("u1")
        dao.insertAll(listOf(support, GaldeRia(0, "u1", "h1", "Billing", 501, at, false)))
        dao.deleteUsersByUserUuid("u1")
        dao.insertUsers(arrayListOf(GaldeRiaUsers(0, "u1", "m1", "h2"), GaldeRiaUsers(0, "u1", "m2", "h2")))

        // Billing is inserted after Support yet is expected first, so the query's ordering, not
        // insertion order, decides this list.
        assertEquals(listOf("Billing", "Support"), dao.observeByUserUuid("u1").first().map { it.name })
        assertEquals(support, dao.observeGroups("h2").first()!!.copy(id = 0))
        // observeAll yields the member uuids of hunt group "h2" as plain strings.
        assertEquals(listOf("m1", "m2"), dao.observeAll("h2").first())
        assertEquals(listOf("h9"), dao.observeByUserUuid("u2").first().map { it.uuid })
    }

    @Test
    fun tenantFetchReplacesTheUsersTenantsAndATenantsClients() = runBlocking {
        val dao = db.getTenantDao()
        dao.insertTenants(arrayListOf(Tenant(0, 7, "u1", "old", "Old"), Tenant(0, 9, "u2", "t9", "Other")))
        val tenant = Tenant(0, 8, "u1", "t1", "Acme", true)
        dao.deleteTenantsForUser("u1")
        dao.insertTenants(arrayListOf(tenant))
        // Clients are replaced per tenant: c1 is written first, then replaced by c2 in the next
        // call.
        dao.replaceClientsForTenant("t1", arrayListOf(Client(0, "c1", 101, "Old", "sip-old", null, null, at, "t1")))
        val client = Client(0, "c2", 102, "Bea", "sip-bea", "key", true, at, "t1")
        dao.replaceClientsForTenant("t1", arrayListOf(client))

        assertEquals(listOf(tenant), dao.observeTenants("u1").first().map { it.copy(id = 0) })
        assertEquals(tenant, dao.observeTenant("t1").first()!!.copy(id = 0))
        assertEquals(listOf(client), dao.observeClientsForTenant("t1").first().map { it.copy(id = 0) })
        // u2's tenant stays after u1's tenants are deleted and reinserted.
        assertEquals(listOf("t9"), dao.observeTenants("u2").first().map { it.uuid })
    }
}
