/*
 * Returns a new ShortCodesFactory on every get(), built from the component's self field rather
 * than from the held component.
 */
package app.injection;

import javax.inject.Provider;

public final class ShortCodesFactoryProvider implements Provider<Object> {
   public final AppComponentImpl component;

   public ShortCodesFactoryProvider(AppComponentImpl component) {
      this.component = component;
   }

   @Override
   public final Object get() {
      return new ShortCodesFactory(this.component.self);
   }
}
