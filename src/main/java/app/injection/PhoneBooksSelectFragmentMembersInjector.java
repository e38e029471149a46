/*
 * Fills a PhoneBooksSelectFragment's androidInjector and settings view-model factory from the
 * application component.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.contacts.PhoneBooksSelectFragment;

import dagger.android.AndroidInjector;

public final class PhoneBooksSelectFragmentMembersInjector implements AndroidInjector {
  public final AppComponentImpl component;

  public PhoneBooksSelectFragmentMembersInjector(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public final void inject(Object instance) {
    // A wrong type fails this cast with ClassCastException before any field is written.
    PhoneBooksSelectFragment phoneBooksSelectFragment = (PhoneBooksSelectFragment) instance;
    AppComponentImpl appComponentImpl = component;
    phoneBooksSelectFragment.androidInjector = appComponentImpl.injector();
    // This factory comes from the same settings provider as the other settings screens' factories,
    // so they all share one source.
    phoneBooksSelectFragment.viewModelFactory = appComponentImpl.settingsViewModelFactoryProvider.get();
  }
}
