package app.telvefen.data;

import com.beldavio.android_app.data.AppDatabase;

import app.api.ApiService;
import app.data.hunt_groups.SettingsDataSource;
import app.data.notifications.SyncRepository;
import app.data.users.ShortCodeDao;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

// Shared provider; switchId selects which dependency is produced. 0 wants an ApiService provider, 1-3 an AppDatabase one.
public final class TelveFenProvider implements Provider {
    public final int switchId;
    public final Provider provider;

    public TelveFenProvider(int i, Provider provider) {
        this.switchId = i;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (this.switchId) {
            case 0:
                return new TelveFenRepository((ApiService) this.provider.get());
            case 1:
                {
                    AppDatabase appDatabase = (AppDatabase) this.provider.get();
                    Intrinsics.checkNotNullParameter(appDatabase, "db");
                    SyncRepository syncRepository = appDatabase.getCallerIdDao();
                    Preconditions.checkNotNullFromProvides(syncRepository);
                    return syncRepository;
                }
            case 2:
                {
                    AppDatabase appDatabase = (AppDatabase) this.provider.get();
                    Intrinsics.checkNotNullParameter(appDatabase, "db");
                    SettingsDataSource settingsDataSource = appDatabase.getGlobalSettingDao();
                    Preconditions.checkNotNullFromProvides(settingsDataSource);
                    return settingsDataSource;
                }
            case 3:
                {
                    AppDatabase appDatabase = (AppDatabase) this.provider.get();
                    Intrinsics.checkNotNullParameter(appDatabase, "db");
                    ShortCodeDao shortCodeDao = appDatabase.getShortCodeDao();
                    Preconditions.checkNotNullFromProvides(shortCodeDao);
                    return shortCodeDao;
                }
            default:
                throw new AssertionError(this.switchId);
        }
    }
}
