/*
 * Produces an AccountInjector over the shared AppComponentImpl for an AccountFragment.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.accounts.AccountFragment;
import dagger.android.AndroidInjector;

public final class AccountFactory implements AndroidInjector.Factory {
   public final AppComponentImpl component;

   public AccountFactory(AppComponentImpl component) {
      this.component = component;
   }

   /**
    * The cast and getClass() reject null or a wrong type with an exception, and nothing from the
    * fragment is stored.
    */
   @Override
   public final AndroidInjector create(Object instance) {
      ((AccountFragment)instance).getClass();
      return new AccountInjector(this.component);
   }
}
