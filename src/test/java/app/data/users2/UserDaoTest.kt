/*
 * Checks the user DAO the way the account sync uses it. Two accounts are upserted. Then alice is
 * upserted again with every listed property changed, a new account is added, and a stale one is
 * deleted by uuid. The result is read back as the full list and through observeUser.
 * TestDatabase.fieldsOf compares the stored alice with the written one field by field.
 */
package app.data.users2

import android.app.Application
import com.beldavio.android_app.data.AppDatabase
import com.beldavio.android_app.data.TestDatabase
import java.time.Instant
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The account sync (SyncAccountsWorker, DeviceUsersFlowTransform): the device's users are upserted
 * over the stored ones and stale ones deleted by uuid; screens then observe a user by uuid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserDaoTest {
    private val db: AppDatabase = TestDatabase.open()
    /**
     * Initialised after db, on which it depends; property initialisers run in declaration order.
     */
    private val dao = db.getUserDao()

    @After
    fun close() = TestDatabase.close(db)

    /**
     * Builds an account with id 0. The fifth-position string is "20" plus the name cut to four
     * characters: "20al" for alice, "20bo" for bob.
     */
    private fun user(uuid: String, name: String) = UserAccount(0, uuid, "pbx.example.com", name, "pw-$name", "20$name".take(4),
        true, false, true, false, true, Instant.ofEpochMilli(1_000))

    @Test
    fun accountSyncUpdatesKnownUsersAddsNewOnesAndDeletesStaleOnes() = runBlocking {
        dao.upsertUsers(listOf(user("u1", "alice"), user("u2", "bob")))
        // The updated alice carries the id the database gave her first row, so the second upsert
        // addresses that row.
        val aliceId = dao.getAllUsers().single { it.uuid == "u1" }.id

        // Each property set here must survive the upsert, since the final check compares every
        // field.
        val alice = user("u1", "alice").apply {
            id = aliceId; displayName = "Alice B"; email = "a@example.com"; chatEnabled = true; cliUuid = "cli-1"
            supportPhoneNumber = "0800"; inclusiveSecondsRemaining = 600; messagingIdUuid = "msg-1"; personalMailbox = "mb-1"
            allowAuxCodes = true; allowCustomAuxCodes = false; appAllowMeet = true; appAllowConference = false
            appDisableDnd = true; appHideHuntGroups = false; availableInCallQueues = true; canAddFriend = false
            avatarUrl = "https://example.com/a.png"; bio = "hello"; recording = true; globalRecording = true; showCli = true
        }
        dao.upsertUsers(listOf(alice, user("u3", "carol")))
        // Deletion is keyed by uuid strings, not by the numeric ids.
        dao.deleteUsersByIds(setOf("u2"))

        assertEquals(listOf("u1", "u3"), dao.getAllUsers().map { it.uuid }.sorted())
        val stored = dao.observeUser("u1").first()!!
        // The field-by-field comparison catches any column that is not written or read back.
        assertEquals(TestDatabase.fieldsOf(alice), TestDatabase.fieldsOf(stored))
    }
}
