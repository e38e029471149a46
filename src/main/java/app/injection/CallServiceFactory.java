/*
 * Makes a CallServiceInjector over the shared AppComponentImpl for a CallService.
 */
package app.injection;

import com.beldavio.android_app.calls.CallService;
import dagger.android.AndroidInjector;

public final class CallServiceFactory implements AndroidInjector.Factory {
   public final AppComponentImpl component;

   public CallServiceFactory(AppComponentImpl component) {
      this.component = component;
   }

   /**
    * The cast and getClass() throw on null or on a type other than CallService. The service is
    * only checked, not kept.
    */
   @Override
   public final AndroidInjector create(Object instance) {
      ((CallService)instance).getClass();
      return new CallServiceInjector(this.component);
   }
}
