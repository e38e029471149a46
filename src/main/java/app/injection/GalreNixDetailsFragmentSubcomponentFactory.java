/*
 * Checks that the instance is a GalreNixDetailsFragment and returns a members injector bound to
 * the application component.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.call_handling.GalreNixDetailsFragment;

import dagger.android.AndroidInjector;

public final class GalreNixDetailsFragmentSubcomponentFactory
    implements AndroidInjector.Factory {
  public final AppComponentImpl component;

  public GalreNixDetailsFragmentSubcomponentFactory(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public final AndroidInjector create(Object instance) {
    ((GalreNixDetailsFragment) instance).getClass();
    // Only the type is checked; the fragment itself is injected later through inject().
    return new GalreNixDetailsFragmentMembersInjector(component);
  }
}
