/*
 * Fills a ForwardSelectFragment's androidInjector and settings view-model factory from the
 * application component.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.call_handling.ForwardSelectFragment;

import dagger.android.AndroidInjector;

public final class ForwardSelectFragmentMembersInjector implements AndroidInjector {
  public final AppComponentImpl component;

  public ForwardSelectFragmentMembersInjector(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public final void inject(Object instance) {
    // The cast throws ClassCastException for any other type, before either field is assigned.
    ForwardSelectFragment forwardSelectFragment = (ForwardSelectFragment) instance;
    AppComponentImpl appComponentImpl = component;
    forwardSelectFragment.androidInjector = appComponentImpl.injector();
    // The settings provider also backs the other settings screens, so they all get their factory
    // from the same place.
    forwardSelectFragment.viewModelFactory = appComponentImpl.settingsViewModelFactoryProvider.get();
  }
}
