/*
 * Supplies a new FaBFragmentFactory, built around the component's self reference, on each get().
 */
package app.injection;

import javax.inject.Provider;

public final class FaBFragmentFactoryProvider implements Provider<Object> {
  public final AppComponentImpl component;

  public FaBFragmentFactoryProvider(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public final Object get() {
    // Every call produces a separate factory.
    return new FaBFragmentFactory(component.self);
  }
}
