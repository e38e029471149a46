/*
 * Sets a ShortCodesFragment's androidInjector and viewModelFactory from the AppComponentImpl it
 * was built with.
 */
package app.injection;

import com.beldavio.android_app.ui.short_codes.ShortCodesFragment;
import dagger.android.AndroidInjector;

public final class ShortCodesInjector implements AndroidInjector {
   public final AppComponentImpl component;

   public ShortCodesInjector(AppComponentImpl component) {
      this.component = component;
   }

   /**
    * Unlike the other fragments here, viewModelFactory is filled from the component's
    * mediaRepositoryProvider. A wrong type throws at the cast first.
    */
   @Override
   public final void inject(Object instance) {
      ShortCodesFragment fragment = (ShortCodesFragment)instance;
      AppComponentImpl component = this.component;
      fragment.androidInjector = component.injector();
      fragment.viewModelFactory = component.mediaRepositoryProvider.get();
   }
}
