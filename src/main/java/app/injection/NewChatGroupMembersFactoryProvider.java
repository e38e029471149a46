/*
 * Returns a new NewChatGroupMembersFragmentFactory on each get() call, built from the component's
 * self field.
 */
package app.injection;

import javax.inject.Provider;

public final class NewChatGroupMembersFactoryProvider implements Provider<Object> {
   public final AppComponentImpl component;

   public NewChatGroupMembersFactoryProvider(AppComponentImpl component) {
      this.component = component;
   }

   @Override
   public final Object get() {
      return new NewChatGroupMembersFragmentFactory(this.component.self);
   }
}
