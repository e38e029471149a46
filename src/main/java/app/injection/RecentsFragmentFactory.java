/*
 * Creates a RecentsInjector over the shared AppComponentImpl for a RecentsFragment.
 */
package app.injection;

import app.recents.RecentsFragment;
import dagger.android.AndroidInjector;

public final class RecentsFragmentFactory implements AndroidInjector.Factory {
   public final AppComponentImpl component;

   public RecentsFragmentFactory(AppComponentImpl component) {
      this.component = component;
   }

   /**
    * The cast and getClass() throw on null or a wrong type, and the fragment is not stored.
    */
   @Override
   public final AndroidInjector create(Object instance) {
      ((RecentsFragment)instance).getClass();
      return new RecentsInjector(this.component);
   }
}
