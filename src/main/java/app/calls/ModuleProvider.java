/*
 * Dagger provider that, on each get, turns one wrapped dependency into an app-level object: an API
 * holder, a preferences repository, a preferences DataStore, or one of three DAOs taken from the
 * app database. switchId is fixed at construction and picks the branch. The wrapped provider is
 * read once per get and cast to the type that branch expects, so a mismatched provider fails with
 * a ClassCastException on first use.
 */
package app.calls;

import app.api.ApiService;
import kotlin.jvm.functions.Function2;
import app.mailbox.db.ChatMessageDao;
import app.injection.CorruptionHandler;
import app.injection.PreferencesProvider;
import app.injection.UserPreferencesProvider;
import app.prefs.LegacyPreferencesMigration;
import app.prefs.MigrationSuspendFunction;
import app.prefs.PreferenceMigrations;
import app.prefs.PreferencesRepository;
import app.prefs.SharedPrefsHolder;
import androidx.datastore.preferences.core.Preferences;
import app.chat.db.RecordDao;
import app.data.tenants.TenantDao;

import android.app.Application;

import androidx.datastore.core.DataStore;
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler;
import androidx.datastore.preferences.core.PreferenceDataStoreFactory;

import com.beldavio.android_app.data.AppDatabase;

import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * switchId picks what get builds. The wrapped provider's type must match the branch: ApiService
 * for 0, DataStore for 1, Application for 2, AppDatabase otherwise.
 */
public final class ModuleProvider implements Provider {
    public final int switchId;
    public final Provider moduleProvider;

    public ModuleProvider(Provider provider, int switchId) {
        this.switchId = switchId;
        this.moduleProvider = provider;
    }

    @Override
    public final Object get() {
        switch (this.switchId) {
            case 0:
                // Wraps the API service in a CallApiHolder; a new holder is made on each call.
                return new CallApiHolder((ApiService) this.moduleProvider.get());
            case 1:
                return new PreferencesRepository((DataStore) this.moduleProvider.get());
            case 2:
                Application application = (Application) this.moduleProvider.get();
                Intrinsics.checkNotNullParameter(application, "app");
                CorruptionHandler corruptionHandler = CorruptionHandler.INSTANCE;
                // If the file cannot be read as preferences, the handler from CorruptionHandler
                // supplies replacement data instead of the store failing.
                ReplaceFileCorruptionHandler corruptionHandlerWrapper = new ReplaceFileCorruptionHandler<>(corruptionHandler);
                // The legacy store name is the package name plus a suffix; for example,
                // com.example.app becomes com.example.app_preferences.
                String name = Intrinsics.stringPlus(application.getPackageName(), "_preferences");
                PreferencesProvider preferencesProvider = new PreferencesProvider(application);
                List migrations = PreferenceMigrations.migrations;
                Intrinsics.checkNotNullParameter(name, "name");
                // Each migration step is delegated to a new MigrationSuspendFunction built from
                // the legacy holder and the current preferences.
                Function2<SharedPrefsHolder, Preferences, Preferences> migrationFunction = (holder, current) -> new MigrationSuspendFunction(holder, current).invoke();
                List allMigrations = PreferenceMigrations.migrations;
                // A single legacy migration, given the package-based name, the shared migration
                // list and the step function, runs before the store is first read.
                List legacyMigrations = CollectionsKt.listOf(new LegacyPreferencesMigration(application, name, preferencesProvider, allMigrations, migrationFunction));
                UserPreferencesProvider userPreferencesProvider = new UserPreferencesProvider(application);
                // Each call of this branch builds a new store with its own scope from Dispatchers.IO
                // and a fresh job. Nothing here caches it.
                CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
                CompletableJob job = SupervisorKt.SupervisorJob(null);
                CoroutineScope scope = CoroutineScopeKt.CoroutineScope(ioDispatcher.plus(job));
                // The file location comes from userPreferencesProvider, and the store runs in the
                // scope built just above.
                return PreferenceDataStoreFactory.INSTANCE.create(corruptionHandlerWrapper, legacyMigrations, scope, userPreferencesProvider);
            case 3:
                AppDatabase appDatabase = (AppDatabase) this.moduleProvider.get();
                Intrinsics.checkNotNullParameter(appDatabase, "db");
                RecordDao recordDao = appDatabase.getChatGroupDao();
                // Throws if the database returns a null DAO, so a null never reaches injection
                // sites.
                Preconditions.checkNotNullFromProvides(recordDao);
                return recordDao;
            case 4:
                AppDatabase appDatabase2 = (AppDatabase) this.moduleProvider.get();
                Intrinsics.checkNotNullParameter(appDatabase2, "db");
                ChatMessageDao chatMessageDao = appDatabase2.getMailboxMenuDao();
                Preconditions.checkNotNullFromProvides(chatMessageDao);
                return chatMessageDao;
            default:
                // Any switchId other than 0 to 4 lands here and yields the tenant DAO.
                AppDatabase appDatabase3 = (AppDatabase) this.moduleProvider.get();
                Intrinsics.checkNotNullParameter(appDatabase3, "db");
                TenantDao tenantDao = appDatabase3.getTenantDao();
                Preconditions.checkNotNullFromProvides(tenantDao);
                return tenantDao;
        }
    }
}
