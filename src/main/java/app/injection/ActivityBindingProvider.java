/*
 * Supplies a new MeetManagementActivitySubcomponentFactory on each get(). That factory's
 * constructor takes no arguments, so nothing from the component reaches it.
 */
package app.injection;

import javax.inject.Provider;

public final class ActivityBindingProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public ActivityBindingProvider(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        AppComponentImpl module = this.component.self;
        return new MeetManagementActivitySubcomponentFactory();
    }
}
