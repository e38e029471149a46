/*
 * A javax.inject Provider that keeps six dependency providers. On each get() it resolves all six
 * and passes their values, in constructor order, to a new KeypadViewModelFactory.
 */
package ui.keypad;

import android.app.Application;

import javax.inject.Provider;

import app.calls.CallRepository;
import app.data.users2.UserFlowProvider;
import app.data.users2.UserRepository;
import app.prefs.PreferencesRepository;
import app.telvefen.data.TelveFenRepository;

// Builds the one KeypadViewModelFactory of the keypad screens from the component's providers.
public final class KeypadViewModelProvider implements Provider {
  /**
   * The providers are stored unresolved. None is read until get(), so the dependencies are fetched
   * when a factory is made, not when this provider is built.
   */
  public final Provider<Application> applicationProvider;
  public final Provider<UserFlowProvider> userFlowProvider;
  public final Provider<CallRepository> callRepositoryProvider;
  public final Provider<PreferencesRepository> preferencesRepositoryProvider;
  public final Provider<TelveFenRepository> telveFenRepositoryProvider;
  public final Provider<UserRepository> userRepositoryProvider;

  /**
   * The parameters are positional: provider N fills the Nth field. get() then hands the fields to
   * the factory in that same order.
   */
  public KeypadViewModelProvider(Provider<Application> provider, Provider<UserFlowProvider> provider2, Provider<CallRepository> provider3, Provider<PreferencesRepository> provider4, Provider<TelveFenRepository> provider5, Provider<UserRepository> provider6) {
    this.applicationProvider = provider;
    this.userFlowProvider = provider2;
    this.callRepositoryProvider = provider3;
    this.preferencesRepositoryProvider = provider4;
    this.telveFenRepositoryProvider = provider5;
    this.userRepositoryProvider = provider6;
  }

  /**
   * It implements the raw Provider, so the result is typed Object and holds a
   * KeypadViewModelFactory.
   */
  @Override
  public final Object get() {
    // Every field's get() is called again on each call, so each factory receives whatever
    // instances the six providers hand out at that moment.
    return new KeypadViewModelFactory(this.applicationProvider.get(), this.userFlowProvider.get(), this.callRepositoryProvider.get(), this.preferencesRepositoryProvider.get(), this.telveFenRepositoryProvider.get(), this.userRepositoryProvider.get());
  }
}
