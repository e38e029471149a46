/*
 * Returns a new ChatInviteFragmentSubcomponentFactory on every get(), built from the component's
 * self field.
 */
package app.injection;

import javax.inject.Provider;

public final class ChatInviteFactoryProvider implements Provider<Object> {
   public final AppComponentImpl component;

   public ChatInviteFactoryProvider(AppComponentImpl component) {
      this.component = component;
   }

   @Override
   public final Object get() {
      return new ChatInviteFragmentSubcomponentFactory(this.component.self);
   }
}
