package com.beldavio.android_app.data

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import androidx.datastore.preferences.preferencesDataStoreFile
import activation.coroutines.ActivationRepository
import app.api.ApiService
import app.bifrost.ChatWebsocketService
import app.bifrost.MessageFlowSource
import app.bifrost.PresenceWebsocketService
import app.calls.CallRepository
import app.chat2.JsonCodec
import app.contacts.ContactsRepository
import app.data.hunt_groups.GlobalSettingRepository
import app.data.users2.UserRepository
import app.injection.ChatServiceProvider
import app.phonebook.PhoneBooksRepository
import app.prefs.AppPreferences
import app.prefs.PreferencesRepository
import app.request.EmailPasswordRequest
import chat.repo.ChatRepository
import com.google.firebase.FirebaseApp
import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.lifecycle.LifecycleRegistry
import dagger.internal.InstanceFactory
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import stubs.backend.BackendServer

/**
 * alice signed in on this device (token device-token-1) through ActivationRepository against [backend] (unless
 * [signIn] is false), and the repositories the screens' view models take, built on [db]'s DAOs. Background
 * exceptions are printed from here on ([printUncaughtExceptions]). By default it starts a server and opens a database of
 * its own, which [close] ends.
 */
open class TestAccount(val app: Application = ApplicationProvider.getApplicationContext(), val backend: BackendServer = BackendServer().start(0),
    val db: AppDatabase = TestDatabase.open(), signIn: Boolean = true) {
    val preferences = AppPreferences(app).apply { putString("account_token", "device-token-1") }
    val api: ApiService = TestBackend.api(app, preferences, backend)

    init {
        printUncaughtExceptions()
        FirebaseApp.initializeApp(app)
        if (signIn) runBlocking {
            ActivationRepository(app, preferences, api, db.getUserDao())
                .fetchContacts(EmailPasswordRequest("alice@acme.test", "alice-pass")).getOrThrow()
        }
    }

    val alice: String get() = backend.userUuid("alice@acme.test")
    val preferencesRepository = PreferencesRepository(PreferenceDataStoreFactory.create { app.preferencesDataStoreFile("settings-test") })
    val settings = GlobalSettingRepository(api, db.getGlobalSettingDao(), db.getContactDao(), db.getTenantDao(),
        db.getGaldeRiaDao(), db.getPhoneBookDao(), db.getChatGroupDao(), preferencesRepository)
    val users = UserRepository(app, preferences, api, db.getUserDao(), db.getCallerIdDao(), db.getSoundDao(),
        db.getMailboxMenuDao(), db.getGaldeRiaDao(), db.getContactDao(), settings, db.getDepartmentDao())
    val contacts = ContactsRepository(app, db.getContactDao(), db.getGaldeRiaDao(), db.getTenantDao(), api, settings, db.getChatContactDao())
    val phoneBooks = PhoneBooksRepository(app, db.getPhoneBookDao(), api, settings)
    val callRepository = CallRepository(app, db.getCallHistoryDao(), api, preferencesRepository)
    val chats = ChatRepository(app, preferences, preferencesRepository, api, db.getChatMessageDao(), db.getChatContactDao(), settings)

    /** Where the tests collect the view models' states; [close] cancels it. */
    val collector = CoroutineScope(Dispatchers.Default)

    /** The tests' @After: the collections end, then the server, then the database. */
    fun close() {
        collector.cancel()
        backend.shutdown()
        TestDatabase.close(db)
    }

    /** The chat and presence socket as ChatServiceProvider builds it; its lifecycle never starts, so it stays closed. */
    @Suppress("UNCHECKED_CAST")
    val socket by lazy {
        ChatServiceProvider(InstanceFactory.create(app) as InstanceFactory<Application>, Provider { TestBackend.client(backend) },
            Provider<Lifecycle> { LifecycleRegistry() }, Provider { JsonCodec.gson }).get() as MessageFlowSource
    }
    val presence by lazy { PresenceWebsocketService(socket, app, users, preferencesRepository, preferences, JsonCodec.gson, contacts) }
    val chatService by lazy { ChatWebsocketService(app, socket, chats, users, contacts, preferencesRepository, preferences, JsonCodec.gson) }
}
