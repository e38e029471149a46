/*
 * Creates an AccountConnectInjector over the shared AppComponentImpl for each
 * AccountConnectFragment it is given.
 */
package app.injection;

import com.beldavio.android_app.ui.activation.AccountConnectFragment;
import dagger.android.AndroidInjector;

public final class AccountConnectFactory implements AndroidInjector.Factory {
   public final AppComponentImpl component;

   public AccountConnectFactory(AppComponentImpl component) {
      this.component = component;
   }

   /**
    * The cast and getClass() only check the instance and throw on null or a wrong type; the
    * injector receives the fragment later through inject.
    */
   @Override
   public final AndroidInjector create(Object instance) {
      ((AccountConnectFragment)instance).getClass();
      return new AccountConnectInjector(this.component);
   }
}
