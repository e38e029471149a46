package app.injection;

import javax.inject.Provider;

public final class ChatInviteFactoryProvider implements Provider<Object> {
   public final AppComponent component;

   public ChatInviteFactoryProvider(AppComponent component) {
      this.component = component;
   }

   /**
    * Each call returns a new ChatInviteFragmentSubcomponentFactory bound to component.self.
    */
   @Override
   public final Object get() {
      return new ChatInviteFragmentSubcomponentFactory(this.component.self);
   }
}
