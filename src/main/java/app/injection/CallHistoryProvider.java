package app.injection;

import inject.Provider;

public final class CallHistoryProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public CallHistoryProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Each call builds a new ProfileStore from component.appComponentImpl.
     */
    @Override // inject.Provider
    public final Object get() {
        return new ProfileStore(this.component.appComponentImpl);
    }
}
