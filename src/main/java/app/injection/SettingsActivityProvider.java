/*
 * Builds a new SettingsActivityFactory with no constructor arguments on each get() call, so the
 * returned factory receives nothing from the component.
 */
package app.injection;

import javax.inject.Provider;

// Provider
public final class SettingsActivityProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public SettingsActivityProvider(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public Object get() {
        AppComponentImpl self = component.self;
        return new SettingsActivityFactory();
    }
}
