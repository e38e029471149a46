/*
 * Maps any CorruptionException to empty Preferences, ignoring the exception, so recovery yields a
 * store with no keys.
 */
package app.injection

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences

internal object CorruptionHandler : (CorruptionException) -> Preferences {
    override fun invoke(exception: CorruptionException): Preferences = emptyPreferences()
}
