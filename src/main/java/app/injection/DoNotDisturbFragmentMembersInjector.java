/*
 * Fills a DoNotDisturbFragment's androidInjector and settings view-model factory from the
 * application component.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.dnd.DoNotDisturbFragment;

import dagger.android.AndroidInjector;

public final class DoNotDisturbFragmentMembersInjector implements AndroidInjector {
  public final AppComponentImpl component;

  public DoNotDisturbFragmentMembersInjector(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public final void inject(Object instance) {
    // The cast throws ClassCastException for any other type before either field is written.
    DoNotDisturbFragment doNotDisturbFragment = (DoNotDisturbFragment) instance;
    AppComponentImpl appComponentImpl = component;
    doNotDisturbFragment.androidInjector = appComponentImpl.injector();
    // The same settings provider serves the other settings-screen injectors, so these screens get
    // their factory from one source.
    doNotDisturbFragment.viewModelFactory = appComponentImpl.settingsViewModelFactoryProvider.get();
  }
}
