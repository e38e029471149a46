/*
 * Supplies a new MeetOverviewFragmentSubcomponentFactory on each get(). Each one is built from the
 * component's self reference, so all of them point at the same component.
 */
package app.injection;

import javax.inject.Provider;

public final class ContactBindingProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public ContactBindingProvider(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        AppComponentImpl module = this.component.self;
        return new MeetOverviewFragmentSubcomponentFactory(module);
    }
}
