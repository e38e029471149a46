/*
 * Fills a GalreNixOverviewFragment's androidInjector and viewModelFactory from the
 * AppComponentImpl it was built with.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.call_handling.GalreNixOverviewFragment;
import dagger.android.AndroidInjector;

public final class GalreNixOverviewInjector implements AndroidInjector {
   public final AppComponentImpl component;

   public GalreNixOverviewInjector(AppComponentImpl component) {
      this.component = component;
   }

   /**
    * The cast throws if the instance is not a GalreNixOverviewFragment, before any field is set.
    * viewModelFactory comes from the settings provider shared with the other settings screens.
    */
   @Override
   public final void inject(Object instance) {
      GalreNixOverviewFragment fragment = (GalreNixOverviewFragment)instance;
      AppComponentImpl component = this.component;
      fragment.androidInjector = component.injector();
      fragment.viewModelFactory = component.settingsViewModelFactoryProvider.get();
   }
}
