/*
 * Creates an AccountLoginInjector bound to the shared AppComponentImpl for each
 * AccountLoginFragment.
 */
package app.injection;

import com.beldavio.android_app.ui.activation.AccountLoginFragment;
import dagger.android.AndroidInjector;

public final class AccountLoginFactory implements AndroidInjector.Factory {
   public final AppComponentImpl component;

   public AccountLoginFactory(AppComponentImpl component) {
      this.component = component;
   }

   /**
    * The cast and getClass() throw on null or on a type other than AccountLoginFragment, and the
    * instance is not kept.
    */
   @Override
   public final AndroidInjector create(Object instance) {
      ((AccountLoginFragment)instance).getClass();
      return new AccountLoginInjector(this.component);
   }
}
