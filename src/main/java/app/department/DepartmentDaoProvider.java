package app.department;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.beldavio.android_app.data.AppDatabase;

import app.chat.db.BatchSyncer;
import app.data.contacts.SoundDao;
import app.galderia.GaldeRiaDao;

import h6.f5_2;

// Shared provider; switchId selects which dependency is produced.
public final class DepartmentDaoProvider implements Rb.a_2 {
    public final int switchId;
    public final Object provider;

    public DepartmentDaoProvider(int i, Object obj) {
        this.switchId = i;
        this.provider = obj;
    }

    /**
     * provider must be of the type its switchId expects: cases 0–3 cast it to Rb.a_2, and the
     * default casts it to Y7.a_2. A mismatch throws ClassCastException here, not at construction.
     */
    @Override
    public final Object get() {
        int switchId = this.switchId;
        Object provider = this.provider;
        switch (switchId) {
            case 0:
                {
                    // A new DepartmentRepository is built on every get(); nothing here caches it.
                    DepartmentDao departmentDao = (DepartmentDao) ((Rb.a_2) provider).get();
                    return new DepartmentRepository(departmentDao);
                }
            case 1:
                {
                    // Cases 1–3 differ only in which AppDatabase getter they call.
                    AppDatabase appDatabase = (AppDatabase) ((Rb.a_2) provider).get();
                    gc.l_2.f(appDatabase, "db");
                    BatchSyncer batchSyncer = appDatabase.getChatContactDao();
                    f5_2.g(batchSyncer);
                    return batchSyncer;
                }
            case 2:
                {
                    AppDatabase appDatabase = (AppDatabase) ((Rb.a_2) provider).get();
                    gc.l_2.f(appDatabase, "db");
                    GaldeRiaDao galdeRiaDao = appDatabase.getGaldeRiaDao();
                    f5_2.g(galdeRiaDao);
                    return galdeRiaDao;
                }
            case 3:
                {
                    AppDatabase appDatabase = (AppDatabase) ((Rb.a_2) provider).get();
                    gc.l_2.f(appDatabase, "db");
                    SoundDao soundDao = appDatabase.getSoundDao();
                    f5_2.g(soundDao);
                    return soundDao;
                }
            // Every switchId other than 0–3, including negatives, ends up here. provider is only
            // cast and then dropped, and the result comes from RemoteConfigManager.getInstance().
            default:
                {
                    ((Y7.a_2) provider).getClass();
                    RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
                    f5_2.f(remoteConfigManager, "Cannot return null from a non-@Nullable @Provides method");
                    return remoteConfigManager;
                }
        }
    }
}
