/*
 * Exercises the short-code DAO and the caller-id, sound and mailbox-menu DAOs directly, on a test
 * database opened for two users. Each test writes rows for both u1 and u2. It then replaces u1's
 * rows, either with updateAllForUser or with the delete-then-insert pair the sync uses. Reading
 * back through the observe queries, it checks that u1 holds only the new rows and that u2's rows
 * are unchanged.
 */
package app.data.users

import android.app.Application
import app.data.contacts.Sound
import app.data.notifications.SyncEntry
import app.mailbox.db.GalreNixItem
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
 * A user's short codes (ShortCodesRepository) and the caller ids, sounds and mailbox menus of the
 * objects sync (FetchObjectsContinuation): each refresh replaces the user's rows and leaves other
 * users' rows alone.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserObjectsDaoTest {
    /**
     * Two user uuids, so that every replace can be checked for staying inside one user.
     */
    private val db: AppDatabase = TestDatabase.open("u1", "u2")

    @After
    fun close() = TestDatabase.close(db)

    @Test
    fun shortCodeRefreshReplacesTheUsersCodesAndTheirFeatures() = runBlocking {
        val dao = db.getShortCodeDao()
        // Local builder: each key/value pair becomes a Feature whose first argument is 0, wrapped
        // in a fresh ArrayList for ShortCodeDto.
        fun code(user: String, code: String, vararg features: Pair<String, String>) =
            ShortCodeDto(user, code, ArrayList(features.map { (k, v) -> Feature(0, k, v) }))
        dao.updateAllForUser("u1", listOf(code("u1", "*1", "playsound" to "old")))
        // The second call for u1 must drop "*1" together with its "old" feature. The new features
        // must come back in the order given: togglerecording, then playsound.
        dao.updateAllForUser("u1", listOf(code("u1", "*2", "togglerecording" to "on", "playsound" to "s1")))
        // Writing u2 last checks the other direction: u1's codes survive a refresh for another
        // user.
        dao.updateAllForUser("u2", listOf(code("u2", "*9", "playsound" to "other")))

        val stored = dao.observeUserShortCodes("u1").first()
        assertEquals(listOf("*2" to listOf("togglerecording" to "on", "playsound" to "s1")),
            stored.map { it.shortCode to it.features.map { f -> f.featureKey to f.featureValue } })
        assertEquals(listOf("*9"), dao.observeUserShortCodes("u2").first().map { it.shortCode })
    }

    @Test
    fun objectsSyncReplacesTheUsersCallerIdsSoundsAndMailboxMenus() = runBlocking {
        // One fixed instant for every row, so whole-object equality holds after the round trip.
        val at = Instant.ofEpochMilli(3_000)
        val callerIds = db.getCallerIdDao()
        val sounds = db.getSoundDao()
        val menus = db.getMailboxMenuDao()
        for (user in listOf("u1", "u2")) {
            callerIds.insertCallerIds(listOf(SyncEntry(0, user, "old", "0100", null, false, at)))
            sounds.insertSounds(listOf(Sound(0, user, "old", "Old", "old.wav", false, at)))
            menus.insertMenus(listOf(GalreNixItem(0, user, "old", "Old", 300, at)))
        }
        val callerId = SyncEntry(0, "u1", "cid", "0200", "Office", true, at)
        val sound = Sound(0, "u1", "snd", "Hold", "hold.wav", true, at)
        val menu = GalreNixItem(0, "u1", "mm", "Main", 301, at)
        // Replacing u1 uses the delete-then-insert order the sync uses; u2's seeded "old" rows
        // must outlive the deletes.
        callerIds.deleteCallerIdsForUser("u1")
        callerIds.insertCallerIds(listOf(callerId))
        sounds.deleteAllForUser("u1")
        sounds.insertSounds(listOf(sound))
        menus.deleteMenusForUser("u1")
        menus.insertMenus(listOf(menu))

        // copy(id = 0) drops the generated id, so each stored row is compared with the object
        // written with id 0.
        assertEquals(listOf(callerId), callerIds.observeCallerIds("u1").first().map { it.copy(id = 0) })
        assertEquals(listOf(sound), sounds.observeSounds("u1").first().map { it.copy(id = 0) })
        assertEquals(listOf(menu), menus.observeMenusByUser("u1").first().map { it.copy(id = 0) })
        // single() fails if u2 has zero rows, or more than one, in any of the three tables; each
        // remaining row must be the seeded "old" one.
        assertEquals(listOf("old", "old", "old"), listOf(callerIds.observeCallerIds("u2").first().single().uuid,
            sounds.observeSounds("u2").first().single().uuid, menus.observeMenusByUser("u2").first().single().uuid))
    }
}
