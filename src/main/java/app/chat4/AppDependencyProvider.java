/*
 * Builds a ChatsViewModelFactory each time get() is called, by taking one value from each of nine
 * injected providers and passing them into its constructor in field order. The constructor only
 * stores the providers. Nothing is resolved until get() runs. Each get() call calls every
 * provider's get() once, so whether two factories share a repository depends on how those
 * providers are scoped, not on this class.
 */
package app.chat4;

import android.app.Application;

import app.bifrost.ChatWebsocketService;
import app.contacts.ContactsRepository;
import app.data.users2.UserRepository;
import app.department.DepartmentRepository;
import app.prefs.PreferencesRepository;
import app.prefs.AppPreferences;
import chat.repo.ChatRepository;
import com.google.gson.Gson;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppDependencyProvider implements Provider {

    public final Provider<Application> applicationProvider;
    public final Provider<PreferencesRepository> repositoryProvider;
    /**
     * The field names do not match their types; for example, cacheProvider yields the
     * ChatWebsocketService and messageStoreProvider yields the UserRepository. When rewiring, go
     * by the type argument, not the name.
     */
    public final Provider<ChatRepository> apiProvider;
    public final Provider<ChatWebsocketService> cacheProvider;
    public final Provider<ContactsRepository> preferencesProvider;
    public final Provider<DepartmentRepository> sessionProvider;
    public final Provider<UserRepository> messageStoreProvider;
    public final Provider<AppPreferences> contactRepositoryProvider;
    public final Provider<Gson> gsonProvider;

    /**
     * The parameters are raw types, so a provider passed in the wrong position still compiles. The
     * mistake only surfaces as a ClassCastException at the matching cast in get().
     */
    public AppDependencyProvider(Factory applicationProvider,
                         Provider repositoryProvider,
                         Provider apiProvider,
                         Provider cacheProvider,
                         Provider preferencesProvider,
                         Provider sessionProvider,
                         Provider messageStoreProvider,
                         Provider contactRepositoryProvider,
                         Provider gsonProvider) {
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
        this.apiProvider = apiProvider;
        this.cacheProvider = cacheProvider;
        this.preferencesProvider = preferencesProvider;
        this.sessionProvider = sessionProvider;
        this.messageStoreProvider = messageStoreProvider;
        this.contactRepositoryProvider = contactRepositoryProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public final Object get() {
        // Each cast checks the provider's result at runtime, which is the only type check these
        // raw providers get.
        Application application = (Application)this.applicationProvider.get();
        PreferencesRepository repository = (PreferencesRepository)this.repositoryProvider.get();
        ChatRepository api = (ChatRepository)this.apiProvider.get();
        ChatWebsocketService cache = (ChatWebsocketService)this.cacheProvider.get();
        ContactsRepository preferences = (ContactsRepository)this.preferencesProvider.get();
        DepartmentRepository session = (DepartmentRepository)this.sessionProvider.get();
        UserRepository messageStore = (UserRepository)this.messageStoreProvider.get();
        AppPreferences contactRepository = (AppPreferences)this.contactRepositoryProvider.get();
        Gson gson = (Gson)this.gsonProvider.get();
        // The argument order must match ChatsViewModelFactory's constructor. Swapping two
        // repositories of different types would fail to compile, but the field names give no
        // protection.
        return new ChatsViewModelFactory(application, repository, api, cache, preferences, session, messageStore, contactRepository, gson);
    }
}
