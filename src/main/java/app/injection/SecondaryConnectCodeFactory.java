/*
 * Produces a SecondaryConnectCodeInjector over the shared AppComponentImpl for each
 * SecondaryConnectCodeFragment.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.accounts.SecondaryConnectCodeFragment;
import dagger.android.AndroidInjector;

public final class SecondaryConnectCodeFactory implements AndroidInjector.Factory {
   public final AppComponentImpl component;

   public SecondaryConnectCodeFactory(AppComponentImpl component) {
      this.component = component;
   }

   /**
    * The cast and getClass() throw on null or on any other type, so no injector is made for a bad
    * instance.
    */
   @Override
   public final AndroidInjector create(Object instance) {
      ((SecondaryConnectCodeFragment)instance).getClass();
      return new SecondaryConnectCodeInjector(this.component);
   }
}
