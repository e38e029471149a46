/*
 * Supplies the DataStore backing file on demand, resolving the owning delegate's name to a
 * preferences file in the given context.
 */
package app.datastore

import android.content.Context
import androidx.datastore.preferences.preferencesDataStoreFile
import java.io.File

internal class DataStoreProvider(
    private val context: Context,
    private val owner: DataStoreDelegate
) : () -> File {

    override fun invoke(): File {
        return context.preferencesDataStoreFile(owner.name)
    }
}
