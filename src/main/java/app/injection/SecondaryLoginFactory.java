/*
 * Creates a SecondaryLoginInjector bound to the AppComponentImpl from the constructor for each
 * SecondaryLoginFragment.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.accounts.SecondaryLoginFragment;
import dagger.android.AndroidInjector;

public final class SecondaryLoginFactory implements AndroidInjector.Factory {
   public final AppComponentImpl component;

   public SecondaryLoginFactory(AppComponentImpl component) {
      this.component = component;
   }

   /**
    * The cast and getClass() throw on null or a wrong type, and the fragment is checked but not
    * kept.
    */
   @Override
   public final AndroidInjector create(Object instance) {
      ((SecondaryLoginFragment)instance).getClass();
      return new SecondaryLoginInjector(this.component);
   }
}
