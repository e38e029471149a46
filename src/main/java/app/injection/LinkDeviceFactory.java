/*
 * Creates a LinkDeviceInjector bound to the AppComponentImpl from the constructor for each
 * LinkDeviceFragment.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.LinkDeviceFragment;
import dagger.android.AndroidInjector;

public final class LinkDeviceFactory implements AndroidInjector.Factory {
   public final AppComponentImpl component;

   public LinkDeviceFactory(AppComponentImpl component) {
      this.component = component;
   }

   /**
    * The cast and getClass() throw on null or a wrong type, and the fragment is not stored.
    */
   @Override
   public final AndroidInjector create(Object instance) {
      ((LinkDeviceFragment)instance).getClass();
      return new LinkDeviceInjector(this.component);
   }
}
