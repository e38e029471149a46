/*
 * Builds a UserRepository on demand from eleven injected providers, one for each constructor
 * argument. The constructor only stores the providers and fetches nothing. Each get() call asks
 * every provider for its value once, in the order of UserRepository's parameters, and passes the
 * results straight to a new UserRepository. Nothing is cached here, so each call creates a fresh
 * repository, while the dependencies it receives are whatever their own providers return.
 */
package app.data.users2;

import android.app.Application;

import app.api.ApiService;
import app.contacts.ContactDao;
import app.data.contacts.SoundDao;
import app.data.hunt_groups.GlobalSettingRepository;
import app.data.notifications.SyncRepository;
import app.department.DepartmentDao;
import app.galderia.GaldeRiaDao;
import app.mailbox.db.ChatMessageDao;
import app.prefs.AppPreferences;

import javax.inject.Provider;

/**
 * Field names do not follow their types (callProvider holds the ChatMessageDao provider, for
 * example), so match fields by their type parameter, not by name.
 */
public final class AppComponentFactory implements Provider {
    public final Provider<Application> applicationProvider;
    public final Provider<ChatMessageDao> callProvider;
    public final Provider<SoundDao> contactProvider;
    public final Provider<UserDao> containerProvider;
    public final Provider<ContactDao> dialogProvider;
    public final Provider<SyncRepository> dataStoreProvider;
    public final Provider<DepartmentDao> messageProvider;
    public final Provider<GlobalSettingRepository> notificationProvider;
    public final Provider<GaldeRiaDao> presenceProvider;
    public final Provider<AppPreferences> settingsProvider;
    public final Provider<ApiService> sipProvider;

    /**
     * Parameters arrive in UserRepository's argument order, which differs from the field
     * declaration order. Reordering them means updating both these assignments and the argument
     * list in get().
     */
    public AppComponentFactory(Provider<Application> provider, Provider<AppPreferences> provider2, Provider<ApiService> provider3, Provider<UserDao> provider4, Provider<SyncRepository> provider5, Provider<SoundDao> provider6, Provider<ChatMessageDao> provider7, Provider<GaldeRiaDao> provider8, Provider<ContactDao> provider9, Provider<GlobalSettingRepository> provider10, Provider<DepartmentDao> provider11) {
        this.applicationProvider = provider;
        this.settingsProvider = provider2;
        this.sipProvider = provider3;
        this.containerProvider = provider4;
        this.dataStoreProvider = provider5;
        this.contactProvider = provider6;
        this.callProvider = provider7;
        this.presenceProvider = provider8;
        this.dialogProvider = provider9;
        this.notificationProvider = provider10;
        this.messageProvider = provider11;
    }

    @Override
    public final Object get() {
        Application application = this.applicationProvider.get();
        AppPreferences appPreferences = this.settingsProvider.get();
        ApiService apiService = this.sipProvider.get();
        UserDao userDao = this.containerProvider.get();
        SyncRepository syncRepository = this.dataStoreProvider.get();
        SoundDao soundDao = this.contactProvider.get();
        ChatMessageDao chatMessageDao = this.callProvider.get();
        GaldeRiaDao galdeRiaDao = this.presenceProvider.get();
        ContactDao contactDao = this.dialogProvider.get();
        GlobalSettingRepository globalSettingRepository = this.notificationProvider.get();
        DepartmentDao departmentDao = this.messageProvider.get();
        return new UserRepository(application, appPreferences, apiService, userDao, syncRepository, soundDao, chatMessageDao, galdeRiaDao, contactDao, globalSettingRepository, departmentDao);
    }
}
