/*
 * Fills a KeypadFragment's androidInjector and viewModelFactory from the AppComponentImpl it
 * holds.
 */
package app.injection;

import com.beldavio.android_app.ui.keypad.KeypadFragment;
import dagger.android.AndroidInjector;

public final class KeypadInjector implements AndroidInjector {
   public final AppComponentImpl component;

   public KeypadInjector(AppComponentImpl component) {
      this.component = component;
   }

   /**
    * viewModelFactory comes from the keypad provider, used by no other injector here.
    */
   @Override
   public final void inject(Object instance) {
      KeypadFragment fragment = (KeypadFragment)instance;
      AppComponentImpl component = this.component;
      fragment.androidInjector = component.injector();
      fragment.viewModelFactory = component.keypadViewModelFactoryProvider.get();
   }
}
