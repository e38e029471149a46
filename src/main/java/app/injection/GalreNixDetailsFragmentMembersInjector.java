/*
 * Fills a GalreNixDetailsFragment's androidInjector and settings view-model factory from the
 * application component.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.call_handling.GalreNixDetailsFragment;

import dagger.android.AndroidInjector;

public final class GalreNixDetailsFragmentMembersInjector implements AndroidInjector {
  public final AppComponentImpl component;

  public GalreNixDetailsFragmentMembersInjector(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public final void inject(Object instance) {
    // Any other type fails this cast with ClassCastException before either field is written.
    GalreNixDetailsFragment galreNixDetailsFragment = (GalreNixDetailsFragment) instance;
    AppComponentImpl appComponentImpl = component;
    galreNixDetailsFragment.androidInjector = appComponentImpl.injector();
    // The settings view-model factory comes from the provider that the other settings-screen
    // injectors share.
    galreNixDetailsFragment.viewModelFactory = appComponentImpl.settingsViewModelFactoryProvider.get();
  }
}
