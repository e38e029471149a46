/*
 * Returns a new DeviceVerificationFactory on each get(), built from the component's self field
 * rather than from the held component.
 */
package app.injection;

import javax.inject.Provider;

public final class DeviceVerificationFactoryProvider implements Provider<Object> {
   public final AppComponentImpl component;

   public DeviceVerificationFactoryProvider(AppComponentImpl component) {
      this.component = component;
   }

   @Override
   public final Object get() {
      return new DeviceVerificationFactory(this.component.self);
   }
}
