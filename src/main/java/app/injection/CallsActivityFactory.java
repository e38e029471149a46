/*
 * Creates a CallsActivityInjector over the shared AppComponentImpl for a CallsActivity.
 */
package app.injection;

import com.beldavio.android_app.ui.call.CallsActivity;
import dagger.android.AndroidInjector;

public final class CallsActivityFactory implements AndroidInjector.Factory {
   public final AppComponentImpl component;

   public CallsActivityFactory(AppComponentImpl component) {
      this.component = component;
   }

   /**
    * The cast and getClass() throw on null or a wrong type, and the activity is not kept.
    */
   @Override
   public final AndroidInjector create(Object instance) {
      ((CallsActivity)instance).getClass();
      return new CallsActivityInjector(this.component);
   }
}
