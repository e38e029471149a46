/*
 * Fills an AuxCodeFragment's androidInjector and settings view-model factory from the application
 * component.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.dnd.AuxCodeFragment;

import dagger.android.AndroidInjector;

public final class AuxCodeFragmentMembersInjector implements AndroidInjector {
  public final AppComponentImpl component;

  public AuxCodeFragmentMembersInjector(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public final void inject(Object instance) {
    // The cast rejects any other type with ClassCastException before either field is assigned.
    AuxCodeFragment auxCodeFragment = (AuxCodeFragment) instance;
    AppComponentImpl appComponentImpl = component;
    auxCodeFragment.androidInjector = appComponentImpl.injector();
    // The factory comes from the component's shared settings provider on every injection.
    auxCodeFragment.viewModelFactory = appComponentImpl.settingsViewModelFactoryProvider.get();
  }
}
