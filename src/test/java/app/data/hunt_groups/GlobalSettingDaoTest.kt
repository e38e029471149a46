/*
 * Checks the global-setting DAO on a fresh Robolectric database per test, closed after each; rows
 * carry a user id in tenantId, and each test writes through insert and delete, then reads back by
 * user or item type.
 */
package app.data.hunt_groups

import android.app.Application
import com.beldavio.android_app.data.AppDatabase
import com.beldavio.android_app.data.TestDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Global settings as GlobalSettingRepository stores them (refresh from the server, add, remove)
 * and reads them (all of a user for the upload; one item type for favourites, pins, transfer).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GlobalSettingDaoTest {
    private val db: AppDatabase = TestDatabase.open()
    private val dao = db.getGlobalSettingDao()

    @After
    fun close() = TestDatabase.close(db)

    @Test
    fun refreshReplacesTheUsersSettingsReadByItemType() = runBlocking {
        // A "u2" row and a stale "u1" row are seeded so the refresh below can be shown to clear
        // only "u1"'s rows.
        dao.insertSettings(listOf(SettingEntry(itemType = 3, dataUuid = "old", dataBoolean = null, tenantId = "u1"),
            SettingEntry(itemType = 3, dataUuid = "c9", dataBoolean = null, tenantId = "u2")))
        val favourite = SettingEntry(itemType = 3, dataUuid = "c1", dataBoolean = null, tenantId = "u1")
        val blindTransfer = SettingEntry(itemType = 8, dataUuid = null, dataBoolean = true, tenantId = "u1")
        // Delete comes before insert, as in a refresh; the other order would remove the new rows
        // too.
        dao.deleteSettings("u1")
        dao.insertSettings(listOf(favourite, blindTransfer))

        // The id is zeroed so the comparison ignores the key the database gives each row.
        assertEquals(listOf(favourite), dao.getSettingsByType(3, "u1").map { it.copy(id = 0) })
        assertEquals(listOf(blindTransfer), dao.getSettingsByType(8, "u1").map { it.copy(id = 0) })
        assertEquals(listOf("c9"), dao.loadSettings("u2").map { it.dataUuid })
    }

    @Test
    fun addedSettingIsUploadedUntilRemoved() = runBlocking {
        dao.insertSetting(SettingEntry(itemType = 3, dataUuid = "c1", dataBoolean = null, tenantId = "u1"))
        dao.insertSetting(SettingEntry(itemType = 4, dataUuid = "c1", dataBoolean = null, tenantId = "u1"))
        // Only the row matching user, type 3 and "c1" together goes; the type-4 row with the same
        // uuid stays.
        dao.deleteSetting("u1", 3, "c1")

        assertEquals(listOf(4 to "c1"), dao.loadSettings("u1").map { it.itemType to it.dataUuid })
    }
}
