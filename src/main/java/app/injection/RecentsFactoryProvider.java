package app.injection;

import javax.inject.Provider;

public final class RecentsFactoryProvider implements Provider<Object> {
   public final AppComponentImpl component;

   public RecentsFactoryProvider(AppComponentImpl component) {
      this.component = component;
   }

   /**
    * Each call returns a new RecentsFragmentFactory bound to component.self.
    */
   @Override
   public final Object get() {
      return new RecentsFragmentFactory(this.component.self);
   }
}
