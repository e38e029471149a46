/*
 * Hands out injectors for MailboxSelectFragment, bound to the AppComponentImpl from the
 * constructor.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.call_handling.MailboxSelectFragment;
import dagger.android.AndroidInjector;

public final class MailboxSelectFactory implements AndroidInjector.Factory {
   public final AppComponentImpl component;

   public MailboxSelectFactory(AppComponentImpl component) {
      this.component = component;
   }

   /**
    * The cast and getClass() throw on null or a wrong type. The injector returned is a
    * MailboxSelectFragmentMembersInjector.
    */
   @Override
   public final AndroidInjector create(Object instance) {
      ((MailboxSelectFragment)instance).getClass();
      return new MailboxSelectFragmentMembersInjector(this.component);
   }
}
