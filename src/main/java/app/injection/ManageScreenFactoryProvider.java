/*
 * Supplies a new ManageScreenFactory, built around the component's self reference, on each get().
 */
package app.injection;

import javax.inject.Provider;

public final class ManageScreenFactoryProvider implements Provider<Object> {
  public final AppComponentImpl component;

  public ManageScreenFactoryProvider(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public final Object get() {
    // Each call builds another factory; none is reused.
    return new ManageScreenFactory(component.self);
  }
}
