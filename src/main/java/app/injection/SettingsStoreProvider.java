package app.injection;

import javax.inject.Provider;

public final class SettingsStoreProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public SettingsStoreProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Returns a new TwoFactorServiceSubcomponentFactory on each call, built from
     * component.self.
     */
    @Override // javax.inject.Provider
    public final Object get() {
        return new TwoFactorServiceSubcomponentFactory(this.component.self);
    }
}
