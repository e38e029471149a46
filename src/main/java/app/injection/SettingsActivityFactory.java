/*
 * Checks that the instance is a non-null SettingsActivity, then returns a new EmptyInjector; it
 * needs no component.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.SettingsActivity;
import app.network.EmptyInjector;
import dagger.android.AndroidInjector;

public final class SettingsActivityFactory implements AndroidInjector.Factory {

   @Override
   public final AndroidInjector create(Object instance) {
      ((SettingsActivity)instance).getClass();
      return new EmptyInjector();
   }
}
