/*
 * Fills a CallsActivity's androidInjector and viewModelFactory from the AppComponentImpl it was
 * built with.
 */
package app.injection;

import com.beldavio.android_app.ui.call.CallsActivity;
import dagger.android.AndroidInjector;

public final class CallsActivityInjector implements AndroidInjector {
   public final AppComponentImpl component;

   public CallsActivityInjector(AppComponentImpl component) {
      this.component = component;
   }

   /**
    * viewModelFactory comes from the calls provider, which no other injector here uses.
    */
   @Override
   public final void inject(Object instance) {
      CallsActivity activity = (CallsActivity)instance;
      AppComponentImpl component = this.component;
      activity.androidInjector = component.injector();
      activity.viewModelFactory = component.callsViewModelFactoryProvider.get();
   }
}
