package app.network;

import dagger.android.AndroidInjector;

/**
 * The injector of an Android class that has no @Inject fields (SettingsActivity): there is nothing
 * to set.
 */
public final class EmptyInjector implements AndroidInjector {

  @Override
  public final void inject(Object instance) {
  }
}
