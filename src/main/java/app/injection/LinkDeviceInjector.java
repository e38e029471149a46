/*
 * Sets a LinkDeviceFragment's androidInjector and viewModelFactory from the AppComponentImpl it
 * was built with.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.LinkDeviceFragment;
import dagger.android.AndroidInjector;

public final class LinkDeviceInjector implements AndroidInjector {
   public final AppComponentImpl component;

   public LinkDeviceInjector(AppComponentImpl component) {
      this.component = component;
   }

   /**
    * The cast throws on a wrong type before any field is written. viewModelFactory is read from
    * the settings provider.
    */
   @Override
   public final void inject(Object instance) {
      LinkDeviceFragment fragment = (LinkDeviceFragment)instance;
      AppComponentImpl component = this.component;
      fragment.androidInjector = component.injector();
      fragment.viewModelFactory = component.settingsViewModelFactoryProvider.get();
   }
}
