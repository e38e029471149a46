/*
 * Sets a SecondaryLoginFragment's androidInjector and viewModelFactory from the AppComponentImpl
 * it was built with.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.accounts.SecondaryLoginFragment;
import dagger.android.AndroidInjector;

public final class SecondaryLoginInjector implements AndroidInjector {
   public final AppComponentImpl component;

   public SecondaryLoginInjector(AppComponentImpl component) {
      this.component = component;
   }

   /**
    * Like SecondaryConnectCodeFragment, this settings-package fragment uses the activation
    * provider for viewModelFactory. A wrong type throws at the cast.
    */
   @Override
   public final void inject(Object instance) {
      SecondaryLoginFragment fragment = (SecondaryLoginFragment)instance;
      AppComponentImpl component = this.component;
      fragment.androidInjector = component.injector();
      fragment.viewModelFactory = component.activationViewModelFactoryProvider.get();
   }
}
