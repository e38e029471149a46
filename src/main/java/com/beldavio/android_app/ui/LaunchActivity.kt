/*
 * Startup router that picks the first real screen. It checks Google Play services, applies the
 * saved night mode and asks Play whether an update is available. Once the activity is started, it
 * opens onboarding or MainActivity. If app_verified is unset, onboarding always wins. Otherwise
 * the user uuid comes from preferences.userPseudo, or else from the first user in UserDao, which
 * is then written back. Before MainActivity opens, data loads and launchSession's session, contact
 * and settings work start on IO coroutines. Each new activity clears the task, so this one cannot
 * be returned to.
 */
package com.beldavio.android_app.ui

import androidx.appcompat.app.AppCompatDelegate
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import app.api.ApiService
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.beldavio.android_app.R
import com.beldavio.android_app.ui.activation.OnboardingActivity
import com.beldavio.android_app.ui.base.BaseActivity
import app.contacts.ContactsRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.chat2.Logger2
import app.prefs.PreferencesRepository
import app.prefs.AppPreferences as YayPreferences
import kotlinx.coroutines.Dispatchers
import app.data.hunt_groups.GlobalSettingRepository
import app.data.users2.UserDao
import users.UserRepository
import com.beldavio.android_app.workers.SyncGlobalSettingsWorker.SettingsScheduler
import com.beldavio.android_app.workers.SyncGlobalSettingsWorker
import androidx.work.WorkManager

class LaunchActivity : BaseActivity() {

    @Inject
    lateinit var preferences: YayPreferences

    @Inject
    lateinit var userDao: UserDao

    @Inject
    lateinit var sessionHolder: ApiService

    @Inject
    lateinit var fileHolder: DataStore<Preferences>

    @Inject
    lateinit var userProfileStore: PreferencesRepository

    @Inject
    lateinit var mainRepository: GlobalSettingRepository

    @Inject
    lateinit var messageStore: UserRepository

    @Inject
    lateinit var notificationStore: ContactsRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The result is a ConnectionResult code, and 0 means services are available.
        val availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE)
        if (availability != 0) {
            Logger2.log(
                    Log.WARN,
                    "LaunchActivity",
                    "Google Play Services Unavailable: Code $availability"
            )
            val msg = getString(R.string.util_failed_install_play_services, getString(R.string.app_name))
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
            // Error codes the user can resolve
            if (availability == 1 ||
                            availability == 2 ||
                            availability == 3 ||
                            availability == 9
            ) {
                val intent =
                        GoogleApiAvailability.getInstance().getErrorResolutionIntent(this, availability, "n")
                val pendingIntent =
                        if (intent == null) {
                            null
                        } else {
                            // FLAG_IMMUTABLE is required for PendingIntents on recent Android
                            // versions, and FLAG_UPDATE_CURRENT replaces the extras of a matching
                            // PendingIntent that already exists.
                            PendingIntent.getActivity(
                                    this,
                                    0,
                                    intent,
                                    PendingIntent.FLAG_UPDATE_CURRENT or
                                            PendingIntent.FLAG_IMMUTABLE
                            )
                        }
                // The user gets a system notification to fix Play services, besides the toast.
                GoogleApiAvailability.getInstance().showErrorNotification(this, ConnectionResult(availability, pendingIntent))
            }
            finish()
        }

        // A missing theme_setting reads as 0 and falls to the else branch.
        val mode = preferences.sharedPreferences.getInt("theme_setting", 0)

        // The values are AppCompatDelegate modes: 2 is night, 1 is day and -1 follows the system,
        // so a stored 0 gives -1.
        when (mode) {
            2 -> AppCompatDelegate.setDefaultNightMode(2)
            1 -> AppCompatDelegate.setDefaultNightMode(1)
            else -> AppCompatDelegate.setDefaultNightMode(-1)
        }

        val appUpdateManager = AppUpdateManagerFactory.create(this)
        val appUpdateInfo = appUpdateManager.appUpdateInfo
        appUpdateInfo.addOnSuccessListener {
            // This stores whether Play reports UPDATE_AVAILABLE, so any other availability writes
            // false.
            preferences.isPremiumUser = it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
        }
        // A failed or cancelled check runs these empty listeners and leaves isPremiumUser
        // unchanged.
        appUpdateInfo.addOnFailureListener { }
        appUpdateInfo.addOnCanceledListener { }
        appUpdateInfo.addOnCompleteListener { }

        lifecycleScope.launch {
            // The block waits until the activity is at least STARTED and is suspended while it is
            // below that state.
            this@LaunchActivity.whenStarted {
                launch {
                    val uuid = preferences.userPseudo
                    // Verification is checked first, so an unverified install goes to onboarding
                    // even when a uuid is stored.
                    if (!preferences.sharedPreferences.getBoolean("app_verified", false)) {
                        Intent(this@LaunchActivity, OnboardingActivity::class.java)
                                .apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK) }
                                .also { intent -> startActivity(intent) }
                    } else if (uuid != null) {
                        Logger2.setUserIdentifier(uuid)
                        // The work runs in a fresh IO scope, not lifecycleScope, so it is not
                        // cancelled when this activity finishes after starting MainActivity.
                        CoroutineScope(Dispatchers.IO).launch { messageStore.loadData(sessionHolder, preferences, uuid) }
                        launchSession(
                                uuid
                        )
                        Intent(this@LaunchActivity, MainActivity::class.java)
                                .apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK) }
                                .also { intent -> startActivity(intent) }
                        CoroutineScope(Dispatchers.IO).launch { messageStore.loadContactsForMain(sessionHolder) }
                    } else {
                        // This fallback is taken only when no uuid is stored, for example when the
                        // preference was cleared but the database still holds a user.
                        val account = userDao.getFirstUser()
                        if (account == null) {
                            Logger2.log(Log.INFO, "LaunchActivity", "onStart(): No active user found")
                            // Both preferences are cleared, so the next launch does not reuse a
                            // stale uuid or chat id.
                            preferences.userPseudo = null
                            preferences.chatId = null
                            Intent(this@LaunchActivity, OnboardingActivity::class.java)
                                    .apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK) }
                                    .also { intent -> startActivity(intent) }
                        } else {
                            // The uuid is written back, so the next launch takes the stored-uuid
                            // branch above.
                            preferences.userPseudo = account.uuid
                            preferences.chatId = null
                            CoroutineScope(Dispatchers.IO).launch { messageStore.loadData(sessionHolder, preferences, account.uuid) }
                            CoroutineScope(Dispatchers.IO).launch { messageStore.loadContactsForMain(sessionHolder) }
                            launchSession(
                                    account.uuid
                            )
                            Logger2.setUserIdentifier(account.uuid)

                            val username = account.username
                            // The username is added as a custom key on Crashlytics crash reports.
                            FirebaseCrashlytics.getInstance().setCustomKey("user_name", username)
                            Intent(this@LaunchActivity, MainActivity::class.java)
                                    .apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK) }
                                    .also { intent -> startActivity(intent) }
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts three separate IO coroutines with no order between them, and returns before any of
     * them finishes.
     */
    private fun launchSession(userUuid: String) {
        CoroutineScope(Dispatchers.IO).launch {
            FileConfig.startSession(userUuid, mainRepository)
        }
        CoroutineScope(Dispatchers.IO).launch {
            notificationStore.sync(userUuid)
        }
        // The global settings then stay in sync in the background: started once, as the worker schedules each next run
        // itself (a second start would append a second run to the chain at each launch).
        CoroutineScope(Dispatchers.IO).launch {
            // get() blocks this IO thread until WorkManager answers.
            val sync = WorkManager.getInstance(applicationContext).getWorkInfosForUniqueWork(SyncGlobalSettingsWorker.UNIQUE_WORK_NAME).get()
            // all() is true for an empty list, so a first launch schedules the sync. A chain that
            // is enqueued or running stops a second scheduling.
            if (sync.all { it.state.isFinished }) SettingsScheduler.scheduleGlobalSettingsSync(applicationContext)
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
