/*
 * Creates a LinkedDevicesInjector over the shared AppComponentImpl for each LinkedDevicesFragment.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.LinkedDevicesFragment;
import dagger.android.AndroidInjector;

public final class LinkedDevicesFactory implements AndroidInjector.Factory {
   public final AppComponentImpl component;

   public LinkedDevicesFactory(AppComponentImpl component) {
      this.component = component;
   }

   /**
    * The cast and getClass() throw on null or on any other type, and nothing from the fragment is
    * kept.
    */
   @Override
   public final AndroidInjector create(Object instance) {
      ((LinkedDevicesFragment)instance).getClass();
      return new LinkedDevicesInjector(this.component);
   }
}
