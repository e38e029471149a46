package app.injection;

import inject.Provider;

public final class ContactSyncProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public ContactSyncProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Each call returns a new AccountFactory built from component.appComponentImpl.
     */
    @Override // inject.Provider
    public final Object get() {
        return new AccountFactory(this.component.appComponentImpl);
    }
}
