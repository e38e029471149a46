/*
 * Fills a PendingInvitesFragment's androidInjector and settings view-model factory from the
 * application component.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.accounts.PendingInvitesFragment;

import dagger.android.AndroidInjector;

public final class PendingInvitesFragmentMembersInjector implements AndroidInjector {
  public final AppComponentImpl component;

  public PendingInvitesFragmentMembersInjector(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public final void inject(Object instance) {
    // For any other type the cast throws ClassCastException before either field is assigned.
    PendingInvitesFragment pendingInvitesFragment = (PendingInvitesFragment) instance;
    AppComponentImpl appComponentImpl = component;
    pendingInvitesFragment.androidInjector = appComponentImpl.injector();
    // The factory comes from the shared settings provider that the other settings-screen injectors
    // also read.
    pendingInvitesFragment.viewModelFactory = appComponentImpl.settingsViewModelFactoryProvider.get();
  }
}
