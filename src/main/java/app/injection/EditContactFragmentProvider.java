/*
 * Returns a new EditContactFragmentSubcomponentFactory wired to component.self each time get() is
 * called; no instance is kept between calls.
 */
package app.injection;

import javax.inject.Provider;

// Provider
public final class EditContactFragmentProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public EditContactFragmentProvider(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return new EditContactFragmentSubcomponentFactory(component.self);
    }
}
