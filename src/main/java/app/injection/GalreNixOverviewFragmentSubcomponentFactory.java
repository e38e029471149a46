/*
 * Type-checks a GalreNixOverviewFragment and returns a GalreNixOverviewInjector built on the
 * application component.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.call_handling.GalreNixOverviewFragment;

import dagger.android.AndroidInjector;

public final class GalreNixOverviewFragmentSubcomponentFactory
    implements AndroidInjector.Factory {
  /**
   * This is the factory's only state, so every injector it returns is bound to this one component.
   */
  public final AppComponentImpl component;

  public GalreNixOverviewFragmentSubcomponentFactory(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public final AndroidInjector create(Object instance) {
    ((GalreNixOverviewFragment) instance).getClass();
    // A non-GalreNixOverviewFragment throws ClassCastException and null throws
    // NullPointerException before the injector is built.
    return new GalreNixOverviewInjector(component);
  }
}
