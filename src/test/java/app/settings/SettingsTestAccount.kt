package app.settings

import androidx.work.Configuration
import androidx.work.WorkManager
import app.data.users2.UserAccount
import app.data.users2.UserFlowProvider
import com.beldavio.android_app.data.TestAccount
import com.google.gson.Gson
import kotlinx.coroutines.flow.flowOf

/**
 * alice signed in ([TestAccount], on a server and database of its own) and the settings screens' view model factory, with
 * WorkManager set up for their jobs.
 */
class SettingsTestAccount : TestAccount() {
    val factory: SettingsViewModelFactory

    init {
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        factory = SettingsViewModelFactory(app, users, preferencesRepository, contacts, phoneBooks, object : UserFlowProvider {
                override fun invoke() = flowOf<UserAccount?>(null)
            }, preferences, Gson(), settings)
    }
}
