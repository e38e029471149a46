/*
 * Produces a ShortCodesInjector over the shared AppComponentImpl for each ShortCodesFragment.
 */
package app.injection;

import com.beldavio.android_app.ui.short_codes.ShortCodesFragment;
import dagger.android.AndroidInjector;

public final class ShortCodesFactory implements AndroidInjector.Factory {
   public final AppComponentImpl component;

   public ShortCodesFactory(AppComponentImpl component) {
      this.component = component;
   }

   /**
    * The cast and getClass() throw on null or on any other type, and the fragment is not kept.
    */
   @Override
   public final AndroidInjector create(Object instance) {
      ((ShortCodesFragment)instance).getClass();
      return new ShortCodesInjector(this.component);
   }
}
