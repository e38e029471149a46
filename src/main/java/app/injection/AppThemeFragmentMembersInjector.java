/*
 * Fills the injectable fields of an AppThemeFragment from the application component.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.accounts.AppThemeFragment;

import dagger.android.AndroidInjector;

public final class AppThemeFragmentMembersInjector implements AndroidInjector {
  public final AppComponentImpl component;

  public AppThemeFragmentMembersInjector(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public final void inject(Object instance) {
    // For any other type the cast throws ClassCastException, before either field is written.
    AppThemeFragment appThemeFragment = (AppThemeFragment) instance;
    AppComponentImpl appComponentImpl = component;
    appThemeFragment.androidInjector = appComponentImpl.injector();
    // This is the same settings view-model factory provider that the other settings-screen
    // injectors here read from.
    appThemeFragment.viewModelFactory = appComponentImpl.settingsViewModelFactoryProvider.get();
  }
}
