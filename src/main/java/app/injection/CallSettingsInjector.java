/*
 * Fills a CallSettingsFragment's androidInjector and viewModelFactory from the held
 * AppComponentImpl.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.calls.CallSettingsFragment;
import dagger.android.AndroidInjector;

public final class CallSettingsInjector implements AndroidInjector {
   public final AppComponentImpl component;

   public CallSettingsInjector(AppComponentImpl component) {
      this.component = component;
   }

   /**
    * viewModelFactory comes from the settings provider shared with the other settings fragments
    * here. A wrong type throws at the cast first.
    */
   @Override
   public final void inject(Object instance) {
      CallSettingsFragment fragment = (CallSettingsFragment)instance;
      AppComponentImpl component = this.component;
      fragment.androidInjector = component.injector();
      fragment.viewModelFactory = component.settingsViewModelFactoryProvider.get();
   }
}
