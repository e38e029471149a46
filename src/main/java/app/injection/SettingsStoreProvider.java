package app.injection;

import inject.Provider;

public final class SettingsStoreProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public SettingsStoreProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Returns a new TwoFactorServiceSubcomponentFactory on each call, built from
     * component.appComponentImpl.
     */
    @Override // inject.Provider
    public final Object get() {
        return new TwoFactorServiceSubcomponentFactory(this.component.appComponentImpl);
    }
}
