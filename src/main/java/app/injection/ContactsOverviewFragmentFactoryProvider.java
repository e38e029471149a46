/*
 * Supplies a fresh ContactsOverviewFragmentFactory, bound to the application component, each time
 * get() is called.
 */
package app.injection;

import javax.inject.Provider;

public final class ContactsOverviewFragmentFactoryProvider implements Provider<Object> {
  public final AppComponentImpl component;

  public ContactsOverviewFragmentFactoryProvider(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public final Object get() {
    // No instance is cached between calls.
    return new ContactsOverviewFragmentFactory(component.self);
  }
}
