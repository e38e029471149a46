/*
 * Returns a new AccountConnectFactory on every get(), built from the component's self field rather
 * than from the held component.
 */
package app.injection;

import javax.inject.Provider;

public final class AccountConnectFactoryProvider implements Provider<Object> {
   public final AppComponentImpl component;

   public AccountConnectFactoryProvider(AppComponentImpl component) {
      this.component = component;
   }

   @Override
   public final Object get() {
      return new AccountConnectFactory(this.component.self);
   }
}
