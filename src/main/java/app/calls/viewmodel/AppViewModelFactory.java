/*
 * Adapts six injected providers into one raw Provider whose get yields a CallsViewModelFactory;
 * that factory then builds CallsViewModel from the call, TelveFen and user repositories, and
 * NewCallViewModel from the application, call and contacts repositories and the presence service.
 */
package app.calls.viewmodel;

import android.app.Application;

import app.bifrost.PresenceWebsocketService;
import app.calls.CallRepository;
import app.contacts.ContactsRepository;
import app.data.users2.UserRepository;
import app.telvefen.data.TelveFenRepository;

import javax.inject.Provider;

/**
 * Builds a new CallsViewModelFactory on each get(), reading every provider once per call.
 */
public final class AppViewModelFactory implements Provider {
    public final Provider<Application> applicationProvider;
    public final Provider<CallRepository> callRepositoryProvider;
    public final Provider<ContactsRepository> contactsRepositoryProvider;
    public final Provider<PresenceWebsocketService> presenceWebsocketServiceProvider;
    public final Provider<TelveFenRepository> telveFenRepositoryProvider;
    public final Provider<UserRepository> userRepositoryProvider;

    /**
     * The raw Provider parameters go into typed fields unchecked, so a provider of the wrong type
     * is not caught here but only in get, where handing its value to CallsViewModelFactory throws
     * ClassCastException.
     */
    public AppViewModelFactory(Provider applicationProvider, Provider callRepositoryProvider, Provider contactsRepositoryProvider, Provider presenceWebsocketServiceProvider, Provider telveFenRepositoryProvider, Provider userRepositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.callRepositoryProvider = callRepositoryProvider;
        this.contactsRepositoryProvider = contactsRepositoryProvider;
        this.presenceWebsocketServiceProvider = presenceWebsocketServiceProvider;
        this.telveFenRepositoryProvider = telveFenRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    /**
     * Nothing is cached, so two get calls give two factories, each holding what the providers
     * returned at that call.
     */
    @Override
    public final Object get() {
        // The arguments follow the CallsViewModelFactory constructor order.
        return new CallsViewModelFactory(this.applicationProvider.get(), this.callRepositoryProvider.get(), this.contactsRepositoryProvider.get(), this.presenceWebsocketServiceProvider.get(), this.telveFenRepositoryProvider.get(), this.userRepositoryProvider.get());
    }
}
