package app.injection;

import javax.inject.Provider;

public final class ContactSyncProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public ContactSyncProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Each call returns a new AccountFactory built from component.self.
     */
    @Override // javax.inject.Provider
    public final Object get() {
        return new AccountFactory(this.component.self);
    }
}
