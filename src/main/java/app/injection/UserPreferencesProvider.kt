/*
 * Supplies the user preferences DataStore file, resolved from the application under the fixed name
 * USER_PREFERENCES on each call.
 */
package app.injection

import android.app.Application
import androidx.datastore.preferences.preferencesDataStoreFile
import java.io.File

internal class UserPreferencesProvider(private val application: Application) : () -> File {

    override fun invoke(): File {
        return application.preferencesDataStoreFile("USER_PREFERENCES")
    }
}
