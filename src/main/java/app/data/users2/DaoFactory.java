/*
 * Serves several database bindings from one class, choosing by the index fixed at construction and
 * reading from a single upstream provider. The type that provider must yield depends on the index:
 * a UserRepository for 0, which gets wrapped; an Application for 1, from which the AppDatabase
 * instance is obtained; an AppDatabase for 2, 3 and every other value, each returning one of its
 * DAOs.
 */
package app.data.users2;

import android.app.Application;

import app.contacts.ContactDao;
import app.meet.MeetingDao;

import dagger.internal.Preconditions;

import com.beldavio.android_app.data.AppDatabase;

import javax.inject.Provider;

public final class DaoFactory implements Provider {
    public final int index;
    public final Provider provider;

    /**
     * The provider must produce the type that the chosen index casts to, otherwise get() fails
     * with a ClassCastException.
     */
    public DaoFactory(Provider provider, int index) {
        this.index = index;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        int i = this.index;
        Provider provider = this.provider;
        // index selects which binding this factory provides
        switch (i) {
            case 0:
                UserRepository userRepository = (UserRepository) provider.get();
                return new UserRepositoryFlowProvider(userRepository);
            case 1:
                Application application = (Application) provider.get();
                return AppDatabase.Companion.getProvider().getInstance(application);
            case 2:
                AppDatabase appDatabase = (AppDatabase) provider.get();
                ContactDao contactDao = appDatabase.getContactDao();
                // Preconditions.checkNotNull throws a NullPointerException when the database hands
                // back no DAO, so the DAO branches never return null.
                Preconditions.checkNotNull(contactDao);
                return contactDao;
            case 3:
                AppDatabase appDatabase2 = (AppDatabase) provider.get();
                MeetingDao meetingDao = appDatabase2.getMeetingRoomDao();
                Preconditions.checkNotNull(meetingDao);
                return meetingDao;
            // Every index other than 0 to 3, including negative ones, ends up here and returns the
            // UserDao.
            default:
                AppDatabase appDatabase3 = (AppDatabase) provider.get();
                UserDao userDao = appDatabase3.getUserDao();
                Preconditions.checkNotNull(userDao);
                return userDao;
        }
    }
}
