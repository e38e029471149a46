/*
 * Checks that the instance is a PendingInvitesFragment and returns a members injector bound to the
 * application component.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.accounts.PendingInvitesFragment;

import dagger.android.AndroidInjector;

public final class PendingInvitesFragmentSubcomponentFactory implements AndroidInjector.Factory {
  public final AppComponentImpl component;

  public PendingInvitesFragmentSubcomponentFactory(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public final AndroidInjector create(Object instance) {
    ((PendingInvitesFragment) instance).getClass();
    // The fragment is only type-checked here; the returned injector receives it later through
    // inject().
    return new PendingInvitesFragmentMembersInjector(component);
  }
}
