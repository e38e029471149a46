package app.injection;

import javax.inject.Provider;

public final class SyncWorkerProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public SyncWorkerProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Each call returns a new Logger2 built from component.self.
     */
    @Override // javax.inject.Provider
    public final Object get() {
        return new Logger2(this.component.self);
    }
}
