package app.calls;

import Rb.a_2;

import Rc.o_2;

import Z1.e_2;
import Z1.i_2;
import Z1.j_2;

import app.api.ApiService;
import app.camera.Strings;
import app.mailbox.db.ChatMessageDao;
import app.compose.saveable.RuntimeUtils;
import app.injection.CorruptionHandler;
import app.injection.PreferencesProvider;
import app.injection.UserPreferencesProvider;
import app.prefs.LegacyPreferencesMigration;
import app.prefs.MigrationSuspendFunction;
import app.prefs.PreferenceMigrations;
import app.prefs.PreferencesRepository;
import app.chat.db.RecordDao;
import app.data.tenants.TenantDao;
import app.ui.activation.MiscUtils;

import android.app.Application;

import com.beldavio.android_app.data.AppDatabase;

import gc.l_2;

import h6.f5_2;

import java.util.List;

import qc.C0_2;
import qc.F_2;
import qc.T_2;

/**
 * switchId picks what get builds. The wrapped provider's type must match the branch: ApiService
 * for 0, i_2 for 1, Application for 2, AppDatabase otherwise.
 */
public final class ModuleProvider implements a_2 {
    public final int switchId;
    public final a_2 moduleProvider;

    public ModuleProvider(a_2 provider, int switchId) {
        this.switchId = switchId;
        this.moduleProvider = provider;
    }

    @Override
    public final Object get() {
        switch (this.switchId) {
            case 0:
                return new CallApiHolder((ApiService) this.moduleProvider.get());
            case 1:
                return new PreferencesRepository((i_2) this.moduleProvider.get());
            case 2:
                Application application = (Application) this.moduleProvider.get();
                l_2.f(application, "app");
                CorruptionHandler corruptionHandler = CorruptionHandler.INSTANCE;
                a2.a_2 corruptionHandlerWrapper = new a2.a_2<>(corruptionHandler);
                // The store name is built from the package name followed by "_preferences", so it
                // differs per installed package.
                String name = Strings.concat(application.getPackageName(), "_preferences");
                PreferencesProvider preferencesProvider = new PreferencesProvider(application);
                List migrations = PreferenceMigrations.migrations;
                l_2.f(name, "name");
                MigrationSuspendFunction migrationFunction = new MigrationSuspendFunction(3, null);
                List allMigrations = PreferenceMigrations.migrations;
                // The legacy migration gets the same name, so it reads the file matching this
                // package.
                List legacyMigrations = RuntimeUtils.singletonListOf(new LegacyPreferencesMigration(application, name, preferencesProvider, allMigrations, migrationFunction));
                UserPreferencesProvider userPreferencesProvider = new UserPreferencesProvider(application);
                // Each call of this branch builds a new store with its own scope from T_2.b and a
                // fresh job. Nothing here caches it.
                yc.b_2 ioDispatcher = T_2.b;
                C0_2 job = MiscUtils.createEmptyContext();
                vc.f_2 scope = F_2.a(Wb.f_2.a_2.a(ioDispatcher, job));
                b2.g_2 storage = new b2.g_2<>(o_2.a, new d2.c_2(userPreferencesProvider));
                // The legacy migrations run as the store's only migration entry.
                List migrationList = RuntimeUtils.singletonListOf(new e_2(legacyMigrations, null));
                j_2<d2.d_2> dataStore = new j_2<>(storage, migrationList, corruptionHandlerWrapper, scope);
                d2.b_2 preferencesDataStore = new d2.b_2(dataStore);
                return new d2.b_2(preferencesDataStore);
            case 3:
                AppDatabase appDatabase = (AppDatabase) this.moduleProvider.get();
                l_2.f(appDatabase, "db");
                RecordDao recordDao = appDatabase.getChatGroupDao();
                f5_2.g(recordDao);
                return recordDao;
            case 4:
                AppDatabase appDatabase2 = (AppDatabase) this.moduleProvider.get();
                l_2.f(appDatabase2, "db");
                ChatMessageDao chatMessageDao = appDatabase2.getMailboxMenuDao();
                f5_2.g(chatMessageDao);
                return chatMessageDao;
            // Any id other than 0 to 4 returns the TenantDao.
            default:
                AppDatabase appDatabase3 = (AppDatabase) this.moduleProvider.get();
                l_2.f(appDatabase3, "db");
                TenantDao tenantDao = appDatabase3.getTenantDao();
                f5_2.g(tenantDao);
                return tenantDao;
        }
    }
}
