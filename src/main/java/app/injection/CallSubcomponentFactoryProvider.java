/*
 * Supplies a new CallSubcomponentFactory, built around the component's self reference, on each
 * get().
 */
package app.injection;

import javax.inject.Provider;

public final class CallSubcomponentFactoryProvider implements Provider<Object> {
  public final AppComponentImpl component;

  public CallSubcomponentFactoryProvider(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public final Object get() {
    // There is no caching; every call constructs another factory.
    return new CallSubcomponentFactory(component.self);
  }
}
