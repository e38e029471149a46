/*
 * Returns a new NewChatScreenFactory on every get(), built from the component's self field.
 */
package app.injection;

import javax.inject.Provider;

public final class NewChatScreenFactoryProvider implements Provider<Object> {
   public final AppComponentImpl component;

   public NewChatScreenFactoryProvider(AppComponentImpl component) {
      this.component = component;
   }

   @Override
   public final Object get() {
      return new NewChatScreenFactory(this.component.self);
   }
}
