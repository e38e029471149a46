package app.injection;

import javax.inject.Provider;

public final class AccountConnectFactoryProvider implements Provider<Object> {
   public final AppComponent component;

   public AccountConnectFactoryProvider(AppComponent component) {
      this.component = component;
   }

   /**
    * Each call returns a new AccountConnectFactory bound to component.self.
    */
   @Override
   public final Object get() {
      return new AccountConnectFactory(this.component.self);
   }
}
