/*
 * Produces a LaunchActivityInjector over the shared AppComponentImpl for a LaunchActivity.
 */
package app.injection;

import com.beldavio.android_app.ui.LaunchActivity;
import dagger.android.AndroidInjector;

public final class LaunchActivityFactory implements AndroidInjector.Factory {
   public final AppComponentImpl component;

   public LaunchActivityFactory(AppComponentImpl component) {
      this.component = component;
   }

   /**
    * The cast and getClass() throw on null or a wrong type, and the activity is only checked, not
    * kept.
    */
   @Override
   public final AndroidInjector create(Object instance) {
      ((LaunchActivity)instance).getClass();
      return new LaunchActivityInjector(this.component);
   }
}
