package app.contacts

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.beldavio.android_app.data.AppDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The directory users of the contacts screen are cached in the contacts table: they are stored
 * for a user through updateAllForUser and read back by name, as ApiContactsFlow reads its cache.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContactDaoTest {

    @Test
    fun directoryUsersOfAUserAreReplacedAndReadBackByName() = runBlocking {
        val db = AppDatabase.provider.getInstance(ApplicationProvider.getApplicationContext())
        val dao = db.getContactDao()
        dao.updateAllForUser("user-1", listOf(ContactEntity("user-1", "u-9", "Old", "old", 299, null)))
        dao.updateAllForUser("user-2", listOf(ContactEntity("user-2", "u-5", "Other", "other", 205, null)))
        dao.updateAllForUser(
            "user-1",
            listOf(
                ContactEntity("user-1", "u-2", "Zoe", "zoe", 202, null),
                ContactEntity("user-1", "u-1", "Adam", "adam", 201, "avatar-1"),
            )
        )

        val stored = dao.observeContactsForUser("user-1").first()
        assertEquals(listOf("Adam", "Zoe"), stored.map { it.name })
        assertEquals(listOf(201, 202), stored.map { it.phoneNumber })
        assertEquals("avatar-1", stored[0].photoUri)
        assertEquals("adam", stored[0].userName)
        assertEquals(listOf("Other"), dao.observeContactsForUser("user-2").first().map { it.name })
        db.close()
    }
}
