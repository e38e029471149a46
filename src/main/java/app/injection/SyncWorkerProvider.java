package app.injection;

import javax.inject.Provider;

public final class SyncWorkerProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public SyncWorkerProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Each call returns a new AccountPendingActivationFactory built from component.self.
     */
    @Override // javax.inject.Provider
    public final Object get() {
        return new AccountPendingActivationFactory(this.component.self);
    }
}
