package app.injection;

import javax.inject.Provider;

public final class ChatOverviewFactoryProvider implements Provider<Object> {
   public final AppComponent component;

   public ChatOverviewFactoryProvider(AppComponent component) {
      this.component = component;
   }

   /**
    * Each call returns a new ChatOverviewFragmentSubcomponentFactory bound to component.self.
    */
   @Override
   public final Object get() {
      return new ChatOverviewFragmentSubcomponentFactory(this.component.self);
   }
}
