/*
 * Supplies a new EditMeetingFragmentSubcomponentFactory on each get(). Each one is built from the
 * component's self reference, so every factory shares that component.
 */
package app.injection;

import javax.inject.Provider;

public final class FragmentBindingProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public FragmentBindingProvider(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        AppComponentImpl module = this.component.self;
        return new EditMeetingFragmentSubcomponentFactory(module);
    }
}
