/*
 * Supplies a new AppPreferences built around the injected Application on every get().
 */
package app.injection;

import android.app.Application;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;
import app.prefs.AppPreferences;

public final class UserPreferencesProvider2 implements Provider {
  public final Provider<Application> applicationProvider;

  public UserPreferencesProvider2(InstanceFactory provider) {
    this.applicationProvider = provider;
  }

  @Override
  public final Object get() {
    Application app = this.applicationProvider.get();
    // Nothing is cached, so two calls return two separate preference objects over the same
    // application.
    return new AppPreferences(app);
  }
}
