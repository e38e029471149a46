/*
 * Supplies GlobalSettingRepository instances to dependency injection. The eight providers are
 * captured once at construction and each is asked for its value only inside get(), so every
 * repository is built from whatever each provider hands out at that moment.
 */
package app.data.hunt_groups;

import app.api.ApiService;
import app.chat.db.RecordDao;
import app.contacts.ContactDao;
import app.data.tenants.TenantDao;
import app.galderia.GaldeRiaDao;
import app.phonebook.PhoneBookDao;
import app.prefs.PreferencesRepository;

import javax.inject.Provider;

/**
 * Builds a new GlobalSettingRepository on each get(), reading every provider once per call.
 */
public final class GaldeRiaRepositoryFactory implements Provider {
    /**
     * Providers are kept rather than their values, so no dependency is created until get() runs.
     */
    public final Provider<ApiService> apiServiceProvider;
    public final Provider<SettingsDataSource> settingsDataSourceProvider;
    public final Provider<ContactDao> contactDaoProvider;
    public final Provider<TenantDao> tenantDaoProvider;
    public final Provider<GaldeRiaDao> galdeRiaDaoProvider;
    public final Provider<PhoneBookDao> phoneBookDaoProvider;
    public final Provider<RecordDao> recordDaoProvider;
    public final Provider<PreferencesRepository> preferencesRepositoryProvider;

    /**
     * Each argument must supply the type of the field it lands in; the raw types go unchecked
     * here, so a mismatch shows up only when get() passes the value to the repository constructor.
     */
    public GaldeRiaRepositoryFactory(Provider apiServiceProvider, Provider settingsDataSourceProvider, Provider contactDaoProvider, Provider tenantDaoProvider, Provider galdeRiaDaoProvider, Provider phoneBookDaoProvider, Provider recordDaoProvider, Provider preferencesRepositoryProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.settingsDataSourceProvider = settingsDataSourceProvider;
        this.contactDaoProvider = contactDaoProvider;
        this.tenantDaoProvider = tenantDaoProvider;
        this.galdeRiaDaoProvider = galdeRiaDaoProvider;
        this.phoneBookDaoProvider = phoneBookDaoProvider;
        this.recordDaoProvider = recordDaoProvider;
        this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    }

    /**
     * Any provider that throws aborts the call before the repository exists.
     */
    @Override
    public final Object get() {
        // The arguments follow the GlobalSettingRepository constructor order.
        return new GlobalSettingRepository(this.apiServiceProvider.get(), this.settingsDataSourceProvider.get(), this.contactDaoProvider.get(), this.tenantDaoProvider.get(), this.galdeRiaDaoProvider.get(), this.phoneBookDaoProvider.get(), this.recordDaoProvider.get(), this.preferencesRepositoryProvider.get());
    }
}
