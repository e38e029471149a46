/*
 * Turns twelve injected providers into a provider of ContactsViewModelFactory. The constructor
 * stores each one in a typed field. Each get() reads all twelve, in field order, and passes them
 * into a fresh factory. The application arrives as a Dagger InstanceFactory, which returns one
 * fixed instance on every get(). The other providers return whatever their bindings hand out.
 * Because the constructor takes raw Providers, the element types are checked only when get()
 * passes each value to the factory's constructor.
 */
package app.contacts2;

import android.app.Application;

import javax.inject.Provider;

import app.bifrost.PresenceWebsocketService;
import app.calls.CallRepository;
import app.contacts.ContactsRepository;
import app.data.hunt_groups.GlobalSettingRepository;
import app.data.users.ShortCodesRepository;
import app.data.users2.UserRepository;
import app.department.DepartmentRepository;
import app.phonebook.PhoneBooksRepository;
import app.prefs.AppPreferences;
import app.prefs.PreferencesRepository;
import chat.repo.ChatRepository;

import dagger.internal.InstanceFactory;

/**
 * Builds a new ContactsViewModelFactory on each get(), reading every provider once per call.
 */
public final class ContactsViewModelProvider implements Provider {

  /**
   * Holds an InstanceFactory, so every get() passes the same Application.
   */
  public final Provider<Application> applicationProvider;
  public final Provider<AppPreferences> appPreferencesProvider;
  public final Provider<PreferencesRepository> preferencesRepositoryProvider;
  public final Provider<UserRepository> userRepositoryProvider;
  public final Provider<ContactsRepository> contactsRepositoryProvider;
  public final Provider<PhoneBooksRepository> phoneBookRepositoryProvider;
  public final Provider<ChatRepository> chatRepositoryProvider;
  public final Provider<ShortCodesRepository> shortCodesRepositoryProvider;
  public final Provider<CallRepository> callRepositoryProvider;
  public final Provider<PresenceWebsocketService> presenceWebsocketServiceProvider;
  public final Provider<GlobalSettingRepository> globalSettingRepositoryProvider;
  public final Provider<DepartmentRepository> departmentRepositoryProvider;

  /**
   * The parameters are raw Providers, in the order of the ContactsViewModelFactory constructor.
   */
  public ContactsViewModelProvider(InstanceFactory application, Provider appPreferences, Provider preferencesRepository, Provider userRepository, Provider contactsRepository, Provider phoneBookRepository, Provider chatRepository, Provider shortCodesRepository, Provider callRepository, Provider presenceWebsocketService, Provider globalSettingRepository, Provider departmentRepository) {
    // Raw arguments go into typed fields by unchecked assignment. A provider of the wrong type
    // therefore fails only at the first get(), with a ClassCastException.
    this.applicationProvider = application;
    this.appPreferencesProvider = appPreferences;
    this.preferencesRepositoryProvider = preferencesRepository;
    this.userRepositoryProvider = userRepository;
    this.contactsRepositoryProvider = contactsRepository;
    this.phoneBookRepositoryProvider = phoneBookRepository;
    this.chatRepositoryProvider = chatRepository;
    this.shortCodesRepositoryProvider = shortCodesRepository;
    this.callRepositoryProvider = callRepository;
    this.presenceWebsocketServiceProvider = presenceWebsocketService;
    this.globalSettingRepositoryProvider = globalSettingRepository;
    this.departmentRepositoryProvider = departmentRepository;
  }

  /**
   * Returns Object, as the raw Provider interface declares, so the static type says nothing of the
   * factory inside.
   */
  @Override
  public Object get() {
    // Each call reads all twelve providers afresh, so two factories may hold different objects
    // wherever a provider returns a new object per call.
    return new ContactsViewModelFactory(applicationProvider.get(), appPreferencesProvider.get(), preferencesRepositoryProvider.get(), userRepositoryProvider.get(), contactsRepositoryProvider.get(), phoneBookRepositoryProvider.get(), chatRepositoryProvider.get(), shortCodesRepositoryProvider.get(), callRepositoryProvider.get(), presenceWebsocketServiceProvider.get(), globalSettingRepositoryProvider.get(), departmentRepositoryProvider.get());
  }
}
