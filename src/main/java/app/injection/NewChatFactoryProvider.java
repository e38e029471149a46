/*
 * Returns a new NewChatFragmentFactory on every get(), built from the component's self field.
 */
package app.injection;

import javax.inject.Provider;

public final class NewChatFactoryProvider implements Provider<Object> {
   public final AppComponentImpl component;

   public NewChatFactoryProvider(AppComponentImpl component) {
      this.component = component;
   }

   @Override
   public final Object get() {
      return new NewChatFragmentFactory(this.component.self);
   }
}
