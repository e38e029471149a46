/*
 * Fills an AccountPendingActivationFragment's androidInjector and viewModelFactory from the
 * AppComponentImpl it was built with.
 */
package app.injection;

import com.beldavio.android_app.ui.activation.AccountPendingActivationFragment;
import dagger.android.AndroidInjector;

public final class AccountPendingActivationInjector implements AndroidInjector {
   public final AppComponentImpl component;

   public AccountPendingActivationInjector(AppComponentImpl component) {
      this.component = component;
   }

   /**
    * A wrong type throws at the cast with no field written. viewModelFactory is read from the
    * activation provider, like the other activation screens here.
    */
   @Override
   public final void inject(Object instance) {
      AccountPendingActivationFragment fragment = (AccountPendingActivationFragment)instance;
      AppComponentImpl component = this.component;
      fragment.androidInjector = component.injector();
      fragment.viewModelFactory = component.activationViewModelFactoryProvider.get();
   }
}
