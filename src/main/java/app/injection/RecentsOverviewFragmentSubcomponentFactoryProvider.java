/*
 * Supplies a new RecentsOverviewFragmentSubcomponentFactory, built around the component's self
 * reference, on each get().
 */
package app.injection;

import javax.inject.Provider;

public final class RecentsOverviewFragmentSubcomponentFactoryProvider implements Provider<Object> {
  public final AppComponentImpl component;

  public RecentsOverviewFragmentSubcomponentFactoryProvider(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public final Object get() {
    // There is no caching, so each call yields a separate factory over the same component.
    return new RecentsOverviewFragmentSubcomponentFactory(component.self);
  }
}
