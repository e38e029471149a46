/*
 * Checks that the instance is a DoNotDisturbFragment and returns a members injector bound to the
 * application component.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.dnd.DoNotDisturbFragment;

import dagger.android.AndroidInjector;

public final class DoNotDisturbFragmentSubcomponentFactory implements AndroidInjector.Factory {
  public final AppComponentImpl component;

  public DoNotDisturbFragmentSubcomponentFactory(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public final AndroidInjector create(Object instance) {
    ((DoNotDisturbFragment) instance).getClass();
    // Only the type is checked; the fragment is passed to the injector later through inject().
    return new DoNotDisturbFragmentMembersInjector(component);
  }
}
