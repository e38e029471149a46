/*
 * Creates CallSettingsInjector instances bound to the AppComponentImpl from the constructor.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.calls.CallSettingsFragment;
import dagger.android.AndroidInjector;

public final class CallSettingsFactory implements AndroidInjector.Factory {
   public final AppComponentImpl component;

   public CallSettingsFactory(AppComponentImpl component) {
      this.component = component;
   }

   /**
    * The cast or getClass() throws if the instance is null or not a CallSettingsFragment, and
    * nothing is stored.
    */
   @Override
   public final AndroidInjector create(Object instance) {
      ((CallSettingsFragment)instance).getClass();
      return new CallSettingsInjector(this.component);
   }
}
