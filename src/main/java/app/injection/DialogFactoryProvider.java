/*
 * Returns a new DialogSubcomponentFactory on every get() call, built from the component's self
 * field.
 */
package app.injection;

import javax.inject.Provider;

public final class DialogFactoryProvider implements Provider<Object> {
   public final AppComponentImpl component;

   public DialogFactoryProvider(AppComponentImpl component) {
      this.component = component;
   }

   @Override
   public final Object get() {
      return new DialogSubcomponentFactory(this.component.self);
   }
}
