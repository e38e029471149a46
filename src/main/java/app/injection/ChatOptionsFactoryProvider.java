/*
 * Returns a new ChatOptionsFragmentSubcomponentFactory on each get() call, built from the
 * component's self field.
 */
package app.injection;

import javax.inject.Provider;

public final class ChatOptionsFactoryProvider implements Provider<Object> {
   public final AppComponentImpl component;

   public ChatOptionsFactoryProvider(AppComponentImpl component) {
      this.component = component;
   }

   @Override
   public final Object get() {
      return new ChatOptionsFragmentSubcomponentFactory(this.component.self);
   }
}
