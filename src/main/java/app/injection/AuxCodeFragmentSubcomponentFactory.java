/*
 * Verifies that the instance is an AuxCodeFragment and returns a members injector tied to the
 * application component.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.dnd.AuxCodeFragment;

import dagger.android.AndroidInjector;

public final class AuxCodeFragmentSubcomponentFactory implements AndroidInjector.Factory {
  public final AppComponentImpl component;

  public AuxCodeFragmentSubcomponentFactory(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public final AndroidInjector create(Object instance) {
    ((AuxCodeFragment) instance).getClass();
    // The fragment itself is not kept; the caller later passes it to inject().
    return new AuxCodeFragmentMembersInjector(component);
  }
}
