package app.injection;

import javax.inject.Provider;

public final class RosterProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public RosterProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Returns a new DeviceResetFragmentFactory per call, built from component.self.
     */
    @Override // javax.inject.Provider
    public final Object get() {
        return new DeviceResetFragmentFactory(this.component.self);
    }
}
