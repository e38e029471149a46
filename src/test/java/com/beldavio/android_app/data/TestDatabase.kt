package com.beldavio.android_app.data

import androidx.test.core.app.ApplicationProvider
import app.data.users2.UserAccount
import java.time.Instant
import kotlinx.coroutines.runBlocking

/**
 * The app's database as AppDatabase.provider opens it, with a stored user for each uuid given (most
 * tables reference users(uuid)). close() also drops the provider's instance, so the next test opens
 * a fresh database.
 */
object TestDatabase {

    fun open(vararg userUuids: String): AppDatabase = runBlocking {
        AppDatabase.provider.getInstance(ApplicationProvider.getApplicationContext()).also { db ->
            for (uuid in userUuids) {
                db.getUserDao().insertUser(UserAccount(0, uuid, "pbx.example.com", uuid, "secret", "201",
                    false, false, false, false, false, Instant.EPOCH))
            }
        }
    }

    /** The values of all fields of an entity that has no equals(), to compare a stored and a read row. */
    fun fieldsOf(entity: Any): Map<String, Any?> =
        entity.javaClass.declaredFields.associate { it.isAccessible = true; it.name to it.get(entity) }

    fun close(db: AppDatabase) {
        db.close()
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }
}
