/*
 * Fills an AccountConnectDetailsFragment's androidInjector and viewModelFactory from the
 * AppComponentImpl it was built with.
 */
package app.injection;

import com.beldavio.android_app.ui.activation.AccountConnectDetailsFragment;
import dagger.android.AndroidInjector;

public final class AccountConnectDetailsInjector implements AndroidInjector {
   public final AppComponentImpl component;

   public AccountConnectDetailsInjector(AppComponentImpl component) {
      this.component = component;
   }

   /**
    * The cast throws on any other type. viewModelFactory comes from the activation provider that
    * the other activation fragments here also use, so a change there reaches all of them.
    */
   @Override
   public final void inject(Object instance) {
      AccountConnectDetailsFragment fragment = (AccountConnectDetailsFragment)instance;
      AppComponentImpl component = this.component;
      fragment.androidInjector = component.injector();
      fragment.viewModelFactory = component.activationViewModelFactoryProvider.get();
   }
}
