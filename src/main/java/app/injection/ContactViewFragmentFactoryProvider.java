/*
 * Supplies a new ContactViewFragmentFactory, built around the component's self reference, on each
 * get().
 */
package app.injection;

import javax.inject.Provider;

public final class ContactViewFragmentFactoryProvider implements Provider<Object> {
  public final AppComponentImpl component;

  public ContactViewFragmentFactoryProvider(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public final Object get() {
    // Every call creates a separate factory; none is reused.
    return new ContactViewFragmentFactory(component.self);
  }
}
