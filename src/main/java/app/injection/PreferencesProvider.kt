package app.injection

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

/**
 * Each call asks the platform by file name, and it hands back one cached instance per name.
 */
internal class PreferencesProvider(private val application: Application) : () -> SharedPreferences {

    override fun invoke(): SharedPreferences {
        // Same file as the default shared preferences of the app
        return application.getSharedPreferences(
            application.packageName + "_preferences", Context.MODE_PRIVATE
        )
    }
}
