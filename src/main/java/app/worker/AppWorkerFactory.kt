/*
 * Builds WorkManager workers by class name and hands each one the repositories and services the
 * factory was constructed with. createWorker maps the requested name to a lambda that constructs
 * the matching worker, then invokes it. An unknown name is recorded as an exception and yields
 * null, which WorkManager treats as this factory not handling that name.
 */
package app.worker

import android.content.Context
import android.util.Log
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.api.ApiService
import app.chat2.Logger2
import app.data.hunt_groups.GlobalSettingRepository
import app.data.users2.UserRepository
import app.phonebook.PhoneBooksRepository as PhoneBookRepository
import app.prefs.AppPreferences
import app.prefs.PreferencesRepository
import chat.repo.ChatRepository
import com.beldavio.android_app.workers.SyncAccountsWorker
import com.beldavio.android_app.workers.SyncGlobalSettingsWorker
import com.beldavio.android_app.workers.SyncPhoneBooksWorker
import com.beldavio.android_app.workers.UpdateAvailabilityWorker
import com.beldavio.android_app.workers.UpdateDeviceTokenWorker
import com.beldavio.android_app.workers.chat.NotifyChatReadWorker
import com.beldavio.android_app.workers.chat.SyncChatsWorker

class AppWorkerFactory(
    private val userRepository: UserRepository,
    private val chatRepository: ChatRepository,
    private val phoneBooksRepository: PhoneBookRepository,
    private val preferencesRepository: PreferencesRepository,
    private val globalSettingRepository: GlobalSettingRepository,
    private val preferences: AppPreferences,
    private val yaypiService: ApiService,
) : WorkerFactory() {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        // Every request is logged at debug level before the lookup, including names that match no
        // worker.
        Logger2.log(Log.DEBUG, "YayWorkerFactory", "createWorker(): name=$workerClassName")

        // The when picks a constructor lambda rather than an instance, so nothing is built until
        // the trailing invoke; the else branch gives null and the safe call skips invoke.
        return when (workerClassName) {
            // Keys are fully qualified class names, so renaming or moving a worker class makes
            // work queued under the old name fall through to the else branch.
            SyncAccountsWorker::class.java.name -> ({
                SyncAccountsWorker(appContext, workerParameters, userRepository)
            })
            SyncPhoneBooksWorker::class.java.name -> ({
                SyncPhoneBooksWorker(appContext, workerParameters, phoneBooksRepository)
            })

            UpdateDeviceTokenWorker::class.java.name -> ({
                UpdateDeviceTokenWorker(
                    appContext,
                    workerParameters,
                    userRepository,
                    yaypiService,
                    preferences
                )
            })

            UpdateAvailabilityWorker::class.java.name -> ({
                UpdateAvailabilityWorker(
                    appContext, workerParameters, userRepository, preferencesRepository
                )
            })

            NotifyChatReadWorker::class.java.name -> ({
                NotifyChatReadWorker(appContext, workerParameters, userRepository, chatRepository)
            })

            SyncChatsWorker::class.java.name -> ({
                SyncChatsWorker(appContext, workerParameters, userRepository, chatRepository)
            })

            SyncGlobalSettingsWorker::class.java.name -> ({
                SyncGlobalSettingsWorker(
                    appContext, workerParameters, userRepository, globalSettingRepository
                )
            })

            else -> {
                // The exception is only recorded, not thrown, so an unknown name does not crash
                // the caller here.
                Logger2.recordException(RuntimeException("WorkerNotFound: name=$workerClassName"))
                null
            }
        }?.invoke()
    }
}
