/*
 * Returns a new KeypadFragmentFactory on every get(), built from the component's self field.
 */
package app.injection;

import javax.inject.Provider;

public final class KeypadFactoryProvider implements Provider<Object> {
   public final AppComponentImpl component;

   public KeypadFactoryProvider(AppComponentImpl component) {
      this.component = component;
   }

   @Override
   public final Object get() {
      return new KeypadFragmentFactory(this.component.self);
   }
}
