/*
 * Returns a new ChatOverviewFragmentSubcomponentFactory on each get() call, built from the
 * component's self field.
 */
package app.injection;

import javax.inject.Provider;

public final class ChatOverviewFactoryProvider implements Provider<Object> {
   public final AppComponentImpl component;

   public ChatOverviewFactoryProvider(AppComponentImpl component) {
      this.component = component;
   }

   @Override
   public final Object get() {
      return new ChatOverviewFragmentSubcomponentFactory(this.component.self);
   }
}
