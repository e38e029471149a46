/*
 * Hands out injectors for AccountConnectDetailsFragment, each sharing the AppComponentImpl passed
 * to the constructor.
 */
package app.injection;

import com.beldavio.android_app.ui.activation.AccountConnectDetailsFragment;
import dagger.android.AndroidInjector;

public final class AccountConnectDetailsFactory implements AndroidInjector.Factory {
   public final AppComponentImpl component;

   public AccountConnectDetailsFactory(AppComponentImpl component) {
      this.component = component;
   }

   /**
    * The cast and getClass() throw on null or on any other type before an injector is made, and
    * the fragment itself is not kept.
    */
   @Override
   public final AndroidInjector create(Object instance) {
      ((AccountConnectDetailsFragment)instance).getClass();
      return new AccountConnectDetailsInjector(this.component);
   }
}
