/*
 * Fills a SecondaryConnectCodeFragment's androidInjector and viewModelFactory from the
 * AppComponentImpl it holds.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.accounts.SecondaryConnectCodeFragment;
import dagger.android.AndroidInjector;

public final class SecondaryConnectCodeInjector implements AndroidInjector {
   public final AppComponentImpl component;

   public SecondaryConnectCodeInjector(AppComponentImpl component) {
      this.component = component;
   }

   /**
    * This fragment sits with the settings account screens, yet it takes viewModelFactory from the
    * activation provider, not the settings one.
    */
   @Override
   public final void inject(Object instance) {
      SecondaryConnectCodeFragment fragment = (SecondaryConnectCodeFragment)instance;
      AppComponentImpl component = this.component;
      fragment.androidInjector = component.injector();
      fragment.viewModelFactory = component.activationViewModelFactoryProvider.get();
   }
}
