/*
 * Builds dependencies on demand: each get() call branches on switchId and returns a new object or
 * one fetched through the wrapped provider, and nothing is cached here. Branch 0 wraps a
 * DepartmentDao in a new DepartmentRepository, branches 1 to 3 ask an AppDatabase for one of its
 * DAOs, and any other value returns the RemoteConfigManager instance.
 */
package app.department;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.injection.modules.FirebasePerformanceModule;
import com.beldavio.android_app.data.AppDatabase;

import app.chat.db.BatchSyncer;
import app.data.contacts.SoundDao;
import app.galderia.GaldeRiaDao;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

// Shared provider; switchId selects which dependency is produced.
public final class DepartmentDaoProvider implements Provider {
    /**
     * Fixed at construction; any value outside 0 to 3, negative ones included, falls to the
     * default branch.
     */
    public final int switchId;
    public final Object provider;

    public DepartmentDaoProvider(int i, Object obj) {
        this.switchId = i;
        this.provider = obj;
    }

    /**
     * provider must be of the type its switchId expects: cases 0–3 cast it to Provider, and the
     * default casts it to FirebasePerformanceModule. A mismatch throws ClassCastException here, not at construction.
     */
    @Override
    public final Object get() {
        int switchId = this.switchId;
        Object provider = this.provider;
        switch (switchId) {
            case 0:
                {
                    // Each get() builds a new DepartmentRepository around whatever DAO the inner
                    // provider returns at that moment.
                    DepartmentDao departmentDao = (DepartmentDao) ((Provider) provider).get();
                    return new DepartmentRepository(departmentDao);
                }
            case 1:
                {
                    AppDatabase appDatabase = (AppDatabase) ((Provider) provider).get();
                    // A null database fails here before any DAO is requested, and a null DAO fails
                    // at the check that follows.
                    Intrinsics.checkNotNullParameter(appDatabase, "db");
                    BatchSyncer batchSyncer = appDatabase.getChatContactDao();
                    Preconditions.checkNotNullFromProvides(batchSyncer);
                    return batchSyncer;
                }
            case 2:
                {
                    AppDatabase appDatabase = (AppDatabase) ((Provider) provider).get();
                    Intrinsics.checkNotNullParameter(appDatabase, "db");
                    GaldeRiaDao galdeRiaDao = appDatabase.getGaldeRiaDao();
                    Preconditions.checkNotNullFromProvides(galdeRiaDao);
                    return galdeRiaDao;
                }
            case 3:
                {
                    AppDatabase appDatabase = (AppDatabase) ((Provider) provider).get();
                    Intrinsics.checkNotNullParameter(appDatabase, "db");
                    SoundDao soundDao = appDatabase.getSoundDao();
                    Preconditions.checkNotNullFromProvides(soundDao);
                    return soundDao;
                }
            default:
                {
                    ((FirebasePerformanceModule) provider).getClass();
                    RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
                    Preconditions.checkNotNull(remoteConfigManager, "Cannot return null from a non-@Nullable @Provides method");
                    return remoteConfigManager;
                }
        }
    }
}
