package app.injection;

import javax.inject.Provider;

public final class ProfileStoreProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public ProfileStoreProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Each call builds a new AccountLoginFactory from component.self, not a profile
     * store.
     */
    @Override // javax.inject.Provider
    public final Object get() {
        return new AccountLoginFactory(this.component.self);
    }
}
