package app.bifrost;

import android.app.Application;

import com.google.gson.Gson;

import javax.inject.Provider;

import app.contacts.ContactsRepository;
import app.data.users2.UserRepository;
import app.prefs.AppPreferences;
import app.prefs.PreferencesRepository;
import chat.repo.ChatRepository;

/**
 * Builds a new ChatWebsocketService on each get(), reading every provider once per call.
 */
public final class ChatWebsocketServiceFactory implements Provider {

  public final Provider<Application> applicationProvider;
  public final Provider<MessageFlowSource> messageFlowSourceProvider;
  public final Provider<ChatRepository> chatRepositoryProvider;
  public final Provider<UserRepository> userRepositoryProvider;
  public final Provider<ContactsRepository> contactsRepositoryProvider;
  public final Provider<PreferencesRepository> preferencesRepositoryProvider;
  public final Provider<AppPreferences> appPreferencesProvider;
  public final Provider<Gson> gsonProvider;

  /**
   * The parameters follow the ChatWebsocketService constructor order.
   */
  public ChatWebsocketServiceFactory(Provider<Application> applicationProvider, Provider<MessageFlowSource> messageFlowSourceProvider, Provider<ChatRepository> chatRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<ContactsRepository> contactsRepositoryProvider, Provider<PreferencesRepository> preferencesRepositoryProvider, Provider<AppPreferences> appPreferencesProvider, Provider<Gson> gsonProvider) {
    this.applicationProvider = applicationProvider;
    this.messageFlowSourceProvider = messageFlowSourceProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.contactsRepositoryProvider = contactsRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Object get() {
    return new ChatWebsocketService(applicationProvider.get(), messageFlowSourceProvider.get(), chatRepositoryProvider.get(), userRepositoryProvider.get(), contactsRepositoryProvider.get(), preferencesRepositoryProvider.get(), appPreferencesProvider.get(), gsonProvider.get());
  }
}
