/*
 * Sets a HuntGroupsFragment's androidInjector and viewModelFactory from the AppComponentImpl
 * passed in.
 */
package app.injection;

import com.beldavio.android_app.ui.contacts.HuntGroupsFragment;
import dagger.android.AndroidInjector;

public final class HuntGroupsInjector implements AndroidInjector {
   public final AppComponentImpl component;

   public HuntGroupsInjector(AppComponentImpl component) {
      this.component = component;
   }

   /**
    * viewModelFactory comes from the contacts provider, which no other injector here uses. A wrong
    * type throws at the cast first.
    */
   @Override
   public final void inject(Object instance) {
      HuntGroupsFragment fragment = (HuntGroupsFragment)instance;
      AppComponentImpl component = this.component;
      fragment.androidInjector = component.injector();
      fragment.viewModelFactory = component.contactsViewModelFactoryProvider.get();
   }
}
