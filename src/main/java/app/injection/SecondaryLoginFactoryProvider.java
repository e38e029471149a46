/*
 * Supplies a new SecondaryLoginFactory, built around the component's self reference, on each
 * get().
 */
package app.injection;

import javax.inject.Provider;

public final class SecondaryLoginFactoryProvider implements Provider<Object> {
  public final AppComponentImpl component;

  public SecondaryLoginFactoryProvider(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public final Object get() {
    // Every call constructs a separate factory.
    return new SecondaryLoginFactory(component.self);
  }
}
