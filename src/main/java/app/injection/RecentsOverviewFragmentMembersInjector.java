/*
 * Fills a RecentsOverviewFragment's androidInjector and recents view-model factory from the
 * application component.
 */
package app.injection;

import com.beldavio.android_app.ui.recents.RecentsOverviewFragment;

import dagger.android.AndroidInjector;

public final class RecentsOverviewFragmentMembersInjector implements AndroidInjector {
  public final AppComponentImpl component;

  public RecentsOverviewFragmentMembersInjector(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public final void inject(Object instance) {
    // Any other type fails this cast with ClassCastException before either field is set.
    RecentsOverviewFragment recentsOverviewFragment = (RecentsOverviewFragment) instance;
    AppComponentImpl appComponentImpl = component;
    recentsOverviewFragment.androidInjector = appComponentImpl.injector();
    // This screen uses the recents view-model factory provider, unlike the settings, contacts and
    // meeting screens.
    recentsOverviewFragment.viewModelFactory = appComponentImpl.recentsViewModelFactoryProvider.get();
  }
}
