/*
 * Supplies a new ActivateDeviceFragmentSubcomponentFactory, bound to the shared application
 * component, each time get() is called.
 */
package app.injection;

import javax.inject.Provider;

public final class ActivateDeviceFragmentSubcomponentFactoryProvider implements Provider<Object> {
  public final AppComponentImpl component;

  public ActivateDeviceFragmentSubcomponentFactoryProvider(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public final Object get() {
    // Nothing is cached, so every get() call builds a separate factory around component.self.
    return new ActivateDeviceFragmentSubcomponentFactory(component.self);
  }
}
