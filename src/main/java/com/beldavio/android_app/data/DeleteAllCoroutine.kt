package com.beldavio.android_app.data

import android.content.Context
import kotlinx.coroutines.CoroutineScope

// Coroutine body of AppDatabase.deleteAll(): clears every table of the database
class DeleteAllCoroutine(private val context: Context) : suspend (CoroutineScope) -> Unit {
    /**
     * Builds the shared database from the given context and empties every table. The coroutine
     * scope is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val database = AppDatabase.provider.getInstance(context)
        database.clearAllTables()
    }
}
