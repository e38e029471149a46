package app.recents;

import javax.inject.Provider;

import app.bifrost.PresenceWebsocketService;
import app.calls.CallApiHolder;
import app.calls.CallRepository;
import app.data.users2.UserRepository;
import app.phonebook.PhoneBooksRepository;

// Builds the one RecentsViewModelFactory of the recents, parking and voicemail screens from the component's providers.
public final class RecentsViewModelProvider implements Provider {
  public final Provider<UserRepository> userRepositoryProvider;
  public final Provider<CallApiHolder> callApiHolderProvider;
  public final Provider<CallRepository> callRepositoryProvider;
  public final Provider<PresenceWebsocketService> presenceWebsocketServiceProvider;
  public final Provider<PhoneBooksRepository> phoneBookRepositoryProvider;

  public RecentsViewModelProvider(Provider<UserRepository> provider, Provider<CallApiHolder> provider2, Provider<CallRepository> provider3, Provider<PresenceWebsocketService> provider4, Provider<PhoneBooksRepository> provider5) {
    this.userRepositoryProvider = provider;
    this.callApiHolderProvider = provider2;
    this.callRepositoryProvider = provider3;
    this.presenceWebsocketServiceProvider = provider4;
    this.phoneBookRepositoryProvider = provider5;
  }

  @Override
  public final Object get() {
    return new RecentsViewModelFactory(this.userRepositoryProvider.get(), this.callApiHolderProvider.get(), this.callRepositoryProvider.get(), this.presenceWebsocketServiceProvider.get(), this.phoneBookRepositoryProvider.get());
  }
}
