/*
 * Creates a SettingsMenuInjector over the shared AppComponentImpl for each SettingsMenuFragment.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.SettingsMenuFragment;
import dagger.android.AndroidInjector;

public final class SettingsMenuFactory implements AndroidInjector.Factory {
   public final AppComponentImpl component;

   public SettingsMenuFactory(AppComponentImpl component) {
      this.component = component;
   }

   /**
    * The cast and getClass() throw on null or a wrong type, and nothing from the fragment is
    * stored.
    */
   @Override
   public final AndroidInjector create(Object instance) {
      ((SettingsMenuFragment)instance).getClass();
      return new SettingsMenuInjector(this.component);
   }
}
