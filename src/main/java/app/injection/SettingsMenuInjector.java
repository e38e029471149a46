/*
 * Fills a SettingsMenuFragment's androidInjector and viewModelFactory from the AppComponentImpl it
 * holds.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.SettingsMenuFragment;
import dagger.android.AndroidInjector;

public final class SettingsMenuInjector implements AndroidInjector {
   public final AppComponentImpl component;

   public SettingsMenuInjector(AppComponentImpl component) {
      this.component = component;
   }

   /**
    * The cast throws on a wrong type before any field is set. viewModelFactory comes from the
    * settings provider.
    */
   @Override
   public final void inject(Object instance) {
      SettingsMenuFragment fragment = (SettingsMenuFragment)instance;
      AppComponentImpl component = this.component;
      fragment.androidInjector = component.injector();
      fragment.viewModelFactory = component.settingsViewModelFactoryProvider.get();
   }
}
