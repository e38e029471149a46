/*
 * Fills a LinkedDevicesFragment's androidInjector and viewModelFactory from the AppComponentImpl
 * it holds.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.LinkedDevicesFragment;
import dagger.android.AndroidInjector;

public final class LinkedDevicesInjector implements AndroidInjector {
   public final AppComponentImpl component;

   public LinkedDevicesInjector(AppComponentImpl component) {
      this.component = component;
   }

   /**
    * A wrong type throws at the cast before assignment. viewModelFactory comes from the settings
    * provider shared with the other settings fragments.
    */
   @Override
   public final void inject(Object instance) {
      LinkedDevicesFragment fragment = (LinkedDevicesFragment)instance;
      AppComponentImpl component = this.component;
      fragment.androidInjector = component.injector();
      fragment.viewModelFactory = component.settingsViewModelFactoryProvider.get();
   }
}
