package app.settings

import android.app.Application
import androidx.work.Configuration
import androidx.work.WorkManager
import app.data.users2.UserAccount
import app.data.users2.UserFlowProvider
import com.beldavio.android_app.data.AppDatabase
import com.beldavio.android_app.data.TestAccount
import com.google.gson.Gson
import kotlinx.coroutines.flow.flowOf
import stubs.backend.BackendServer

/** alice signed in ([TestAccount]) and the settings screens' view model factory, with WorkManager set up for their jobs. */
class SettingsTestAccount(app: Application, backend: BackendServer, db: AppDatabase) : TestAccount(app, backend, db) {
    val factory: SettingsViewModelFactory

    init {
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        factory = SettingsViewModelFactory(app, users, preferencesRepository, contacts, phoneBooks, object : UserFlowProvider {
                override fun invoke() = flowOf<UserAccount?>(null)
            }, preferences, Gson(), settings)
    }

    companion object {
        /** The shared [com.beldavio.android_app.data.awaitMain], under the name the settings and screen tests call. */
        fun awaitMain(done: () -> Boolean) = com.beldavio.android_app.data.awaitMain(done)
    }
}
