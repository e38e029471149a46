/*
 * Supplies a new DetailScreenFactory, built around the component's self reference, on each get().
 */
package app.injection;

import javax.inject.Provider;

public final class DetailScreenFactoryProvider implements Provider<Object> {
  public final AppComponentImpl component;

  public DetailScreenFactoryProvider(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public final Object get() {
    // Each call constructs another factory; nothing is cached.
    return new DetailScreenFactory(component.self);
  }
}
