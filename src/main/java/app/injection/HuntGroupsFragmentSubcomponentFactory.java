/*
 * Checks that the instance is a HuntGroupsFragment and returns a HuntGroupsInjector bound to the
 * application component.
 */
package app.injection;

import com.beldavio.android_app.ui.contacts.HuntGroupsFragment;

import dagger.android.AndroidInjector;

public final class HuntGroupsFragmentSubcomponentFactory implements AndroidInjector.Factory {
  public final AppComponentImpl component;

  public HuntGroupsFragmentSubcomponentFactory(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public final AndroidInjector create(Object instance) {
    ((HuntGroupsFragment) instance).getClass();
    // The fragment is not stored; the caller passes it to the injector afterwards.
    return new HuntGroupsInjector(component);
  }
}
