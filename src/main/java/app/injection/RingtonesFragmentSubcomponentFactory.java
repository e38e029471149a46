/*
 * Checks that the instance is a RingtonesFragment and returns a RingtonesInjector bound to the
 * application component.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.notifications.RingtonesFragment;

import dagger.android.AndroidInjector;

public final class RingtonesFragmentSubcomponentFactory implements AndroidInjector.Factory {
  public final AppComponentImpl component;

  public RingtonesFragmentSubcomponentFactory(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public final AndroidInjector create(Object instance) {
    ((RingtonesFragment) instance).getClass();
    // Only the type is checked here; the fragment is injected afterwards through inject().
    return new RingtonesInjector(component);
  }
}
