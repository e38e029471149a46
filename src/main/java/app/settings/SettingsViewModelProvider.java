package app.settings;

import android.app.Application;

import com.google.gson.Gson;

import javax.inject.Provider;

import app.contacts.ContactsRepository;
import app.data.hunt_groups.GlobalSettingRepository;
import app.data.users2.UserFlowProvider;
import app.data.users2.UserRepository;
import app.phonebook.PhoneBooksRepository;
import app.prefs.AppPreferences;
import app.prefs.PreferencesRepository;

// Builds the one SettingsViewModelFactory of the settings screens from the component's providers.
public final class SettingsViewModelProvider implements Provider {
  public final Provider<Application> applicationProvider;
  public final Provider<UserRepository> userRepositoryProvider;
  public final Provider<PreferencesRepository> preferencesRepositoryProvider;
  public final Provider<ContactsRepository> contactsRepositoryProvider;
  public final Provider<PhoneBooksRepository> phoneBookRepositoryProvider;
  public final Provider<UserFlowProvider> userFlowProvider;
  public final Provider<AppPreferences> preferencesProvider;
  public final Provider<Gson> gsonProvider;
  public final Provider<GlobalSettingRepository> globalSettingRepositoryProvider;

  public SettingsViewModelProvider(Provider<Application> provider, Provider<UserRepository> provider2, Provider<PreferencesRepository> provider3, Provider<ContactsRepository> provider4, Provider<PhoneBooksRepository> provider5, Provider<UserFlowProvider> provider6, Provider<AppPreferences> provider7, Provider<Gson> provider8, Provider<GlobalSettingRepository> provider9) {
    this.applicationProvider = provider;
    this.userRepositoryProvider = provider2;
    this.preferencesRepositoryProvider = provider3;
    this.contactsRepositoryProvider = provider4;
    this.phoneBookRepositoryProvider = provider5;
    this.userFlowProvider = provider6;
    this.preferencesProvider = provider7;
    this.gsonProvider = provider8;
    this.globalSettingRepositoryProvider = provider9;
  }

  @Override
  public final Object get() {
    return new SettingsViewModelFactory(this.applicationProvider.get(), this.userRepositoryProvider.get(), this.preferencesRepositoryProvider.get(), this.contactsRepositoryProvider.get(), this.phoneBookRepositoryProvider.get(), this.userFlowProvider.get(), this.preferencesProvider.get(), this.gsonProvider.get(), this.globalSettingRepositoryProvider.get());
  }
}
