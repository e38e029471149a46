/*
 * Produces a CallerIdSelectInjector over the shared AppComponentImpl for each
 * CallerIdSelectFragment.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.calls.CallerIdSelectFragment;
import dagger.android.AndroidInjector;

public final class CallerIdSelectFactory implements AndroidInjector.Factory {
   public final AppComponentImpl component;

   public CallerIdSelectFactory(AppComponentImpl component) {
      this.component = component;
   }

   /**
    * The cast and getClass() throw on null or on any type other than CallerIdSelectFragment. The
    * fragment is checked but not stored.
    */
   @Override
   public final AndroidInjector create(Object instance) {
      ((CallerIdSelectFragment)instance).getClass();
      return new CallerIdSelectInjector(this.component);
   }
}
