/*
 * Lazily builds one preferences DataStore per delegate instance the first time a Context property
 * backed by it is read. That first read, under a lock, creates the store through
 * PreferenceDataStoreFactory with the given corruption handler, scope and migrations produced from
 * the application context. Later reads return the cached instance. The backing file is named after
 * name and resolved through DataStoreProvider.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class DataStoreDelegate(
    val name: String,
    private val corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
    private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    private val scope: CoroutineScope,
) : ReadOnlyProperty<Context, DataStore<Preferences>> {

    /**
     * Volatile makes the assigned store visible to threads that take the unlocked fast path.
     */
    @Volatile
    private var instance: DataStore<Preferences>? = null

    private val lock = Any()

    override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> {
        // Double-checked locking so only one DataStore is created per file
        return instance ?: synchronized(lock) {
            if (instance == null) {
                val applicationContext = thisRef.applicationContext

                instance = PreferenceDataStoreFactory.create(
                    corruptionHandler = corruptionHandler,
                    migrations = produceMigrations(applicationContext),
                    scope = scope,
                    produceFile = DataStoreProvider(applicationContext, this)
                )
            }
            // Cannot be null here, because the block above assigns it whenever it was null.
            instance!!
        }
    }

}
