/*
 * A javax.inject Provider that builds the chat view fragment's subcomponent factory only when
 * get() runs, reading component.self at that moment.
 */
package app.injection;

import javax.inject.Provider;

public final class ChatViewFactoryProvider implements Provider<Object> {
   public final AppComponentImpl component;

   public ChatViewFactoryProvider(AppComponentImpl component) {
      this.component = component;
   }

   /**
    * Each call returns a new ChatViewFragmentSubcomponentFactory bound to component.self.
    */
   @Override
   public final Object get() {
      return new ChatViewFragmentSubcomponentFactory(this.component.self);
   }
}
