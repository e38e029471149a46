/*
 * Dagger provider that builds one of two repositories on each get, chosen by switchId. The four
 * wrapped providers are read as different types in each branch, so the wiring must supply
 * providers that match the chosen switchId.
 */
package app.calls;

import app.api.ApiService;
import app.data.hunt_groups.GlobalSettingRepository;
import app.phonebook.PhoneBookDao;
import app.phonebook.PhoneBooksRepository;
import app.prefs.PreferencesRepository;

import android.app.Application;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class CallRepositoryFactory implements Provider {
    public final int switchId;
    public final Provider applicationProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;
    public final Provider fourthProvider;

    public CallRepositoryFactory(InstanceFactory applicationProvider, Provider secondProvider, Provider thirdProvider, Provider fourthProvider, int switchId) {
        this.switchId = switchId;
        this.applicationProvider = applicationProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    @Override
    public final Object get() {
        // A switchId of 0 builds a CallRepository from the application, call history DAO, API
        // service and preferences. Any other value, such as 1 or 7, builds a PhoneBooksRepository
        // from the application, phone book DAO, API service and global settings. Nothing is
        // cached, so each get returns a new instance.
        switch (this.switchId) {
            case 0:
                Application application = (Application) this.applicationProvider.get();
                CallHistoryDao callHistoryDao = (CallHistoryDao) this.secondProvider.get();
                ApiService apiService = (ApiService) this.thirdProvider.get();
                PreferencesRepository preferencesRepository = (PreferencesRepository) this.fourthProvider.get();
                return new CallRepository(application, callHistoryDao, apiService, preferencesRepository);
            default:
                Application application2 = (Application) this.applicationProvider.get();
                PhoneBookDao phoneBookDao = (PhoneBookDao) this.secondProvider.get();
                ApiService apiService2 = (ApiService) this.thirdProvider.get();
                GlobalSettingRepository globalSettingRepository = (GlobalSettingRepository) this.fourthProvider.get();
                return new PhoneBooksRepository(application2, phoneBookDao, apiService2, globalSettingRepository);
        }
    }
}
