/*
 * Sets a CallerIdSelectFragment's androidInjector and viewModelFactory from the AppComponentImpl
 * it holds.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.calls.CallerIdSelectFragment;
import dagger.android.AndroidInjector;

public final class CallerIdSelectInjector implements AndroidInjector {
   public final AppComponentImpl component;

   public CallerIdSelectInjector(AppComponentImpl component) {
      this.component = component;
   }

   /**
    * The cast throws on a wrong type before any assignment. viewModelFactory comes from the
    * settings provider, like the other call-settings screens.
    */
   @Override
   public final void inject(Object instance) {
      CallerIdSelectFragment fragment = (CallerIdSelectFragment)instance;
      AppComponentImpl component = this.component;
      fragment.androidInjector = component.injector();
      fragment.viewModelFactory = component.settingsViewModelFactoryProvider.get();
   }
}
