/*
 * Returns a new LaunchActivityFactory wired to component.self each time get() is called; no
 * instance is kept between calls.
 */
package app.injection;

import javax.inject.Provider;

// Provider
public final class LaunchActivityProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public LaunchActivityProvider(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return new LaunchActivityFactory(component.self);
    }
}
