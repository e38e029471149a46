package com.beldavio.android_app.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.calls.CallHistory
import app.data.users2.UserAccount
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Opens the app's database through AppDatabase.provider, as the app does, and writes and reads
 * back a user and a call of that user through the hand-written DAOs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {

    @Test
    fun callHistoryOfAStoredUserIsReadBackNewestFirst() = runBlocking {
        val db = AppDatabase.provider.getInstance(ApplicationProvider.getApplicationContext())
        val user = UserAccount(0, "user-1", "pbx.example.com", "alice", "secret", "201",
            true, true, false, false, true, Instant.ofEpochMilli(1_000))
        user.displayName = "Alice"
        db.getUserDao().insertUser(user)

        // call_history references users(uuid), so the user row has to exist first.
        val older = CallHistory("call-1", "user-1", "202", "Bob", "bob", 10_000, 30, 1)
        val newer = CallHistory("call-2", "user-1", "203", null, null, 20_000, 5, 2)
        withContext(Dispatchers.IO) {
            db.getCallHistoryDao().insert(older)
            db.getCallHistoryDao().insert(newer)
        }

        assertEquals(listOf(newer, older), db.getCallHistoryDao().observeCalls("user-1").first())
        val stored = db.getUserDao().findUserById("user-1")!!
        assertEquals("alice", stored.username)
        assertEquals("Alice", stored.displayName)
        assertEquals("pbx.example.com", stored.tag)
        TestDatabase.close(db)
    }
}
