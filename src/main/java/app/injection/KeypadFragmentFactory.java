/*
 * Creates a KeypadInjector over the shared AppComponentImpl for a KeypadFragment.
 */
package app.injection;

import com.beldavio.android_app.ui.keypad.KeypadFragment;
import dagger.android.AndroidInjector;

public final class KeypadFragmentFactory implements AndroidInjector.Factory {
   public final AppComponentImpl component;

   public KeypadFragmentFactory(AppComponentImpl component) {
      this.component = component;
   }

   /**
    * The cast and getClass() throw on null or a wrong type, and the fragment is not stored.
    */
   @Override
   public final AndroidInjector create(Object instance) {
      ((KeypadFragment)instance).getClass();
      return new KeypadInjector(this.component);
   }
}
