/*
 * Sets an AccountConnectFragment's androidInjector and viewModelFactory from the AppComponentImpl
 * given at construction.
 */
package app.injection;

import com.beldavio.android_app.ui.activation.AccountConnectFragment;
import dagger.android.AndroidInjector;

public final class AccountConnectInjector implements AndroidInjector {
   public final AppComponentImpl component;

   public AccountConnectInjector(AppComponentImpl component) {
      this.component = component;
   }

   /**
    * Each call makes one get() on the activation view-model provider. An instance that is not an
    * AccountConnectFragment fails at the cast before any field is set.
    */
   @Override
   public final void inject(Object instance) {
      AccountConnectFragment fragment = (AccountConnectFragment)instance;
      AppComponentImpl component = this.component;
      fragment.androidInjector = component.injector();
      fragment.viewModelFactory = component.activationViewModelFactoryProvider.get();
   }
}
