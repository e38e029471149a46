/*
 * Fills a RecentsFragment's androidInjector and viewModelFactory from the AppComponentImpl it was
 * built with.
 */
package app.injection;

import app.recents.RecentsFragment;
import dagger.android.AndroidInjector;

public final class RecentsInjector implements AndroidInjector {
   public final AppComponentImpl component;

   public RecentsInjector(AppComponentImpl component) {
      this.component = component;
   }

   /**
    * viewModelFactory comes from the recents provider, which no other injector here uses.
    */
   @Override
   public final void inject(Object instance) {
      RecentsFragment fragment = (RecentsFragment)instance;
      AppComponentImpl component = this.component;
      fragment.androidInjector = component.injector();
      fragment.viewModelFactory = component.recentsViewModelFactoryProvider.get();
   }
}
