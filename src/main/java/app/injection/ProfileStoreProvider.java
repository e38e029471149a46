package app.injection;

import inject.Provider;

public final class ProfileStoreProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public ProfileStoreProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Each call builds a new AccountLoginFactory from component.appComponentImpl, not a profile
     * store.
     */
    @Override // inject.Provider
    public final Object get() {
        return new AccountLoginFactory(this.component.appComponentImpl);
    }
}
