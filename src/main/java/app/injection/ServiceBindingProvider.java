/*
 * Supplies a new CreateMeetingFragmentFactory on each get(). Each one is built from the
 * component's self reference, so every caller's factory shares that component.
 */
package app.injection;

import javax.inject.Provider;

public final class ServiceBindingProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public ServiceBindingProvider(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        AppComponentImpl module = this.component.self;
        return new CreateMeetingFragmentFactory(module);
    }
}
