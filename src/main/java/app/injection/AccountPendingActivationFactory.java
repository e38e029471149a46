/*
 * Creates injectors for AccountPendingActivationFragment, all bound to the AppComponentImpl from
 * the constructor.
 */
package app.injection;

import com.beldavio.android_app.ui.activation.AccountPendingActivationFragment;
import dagger.android.AndroidInjector;

public final class AccountPendingActivationFactory implements AndroidInjector.Factory {
   public final AppComponentImpl component;

   public AccountPendingActivationFactory(AppComponentImpl component) {
      this.component = component;
   }

   /**
    * The cast and getClass() throw on null or a wrong type, so a bad instance never gets an
    * injector. The fragment is not stored.
    */
   @Override
   public final AndroidInjector create(Object instance) {
      ((AccountPendingActivationFragment)instance).getClass();
      return new AccountPendingActivationInjector(this.component);
   }
}
