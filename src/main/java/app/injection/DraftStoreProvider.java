package app.injection;

import inject.Provider;

public final class DraftStoreProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public DraftStoreProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Each call yields a new RingtonesFragmentSubcomponentFactory from component.appComponentImpl.
     */
    @Override // inject.Provider
    public final Object get() {
        return new RingtonesFragmentSubcomponentFactory(this.component.appComponentImpl);
    }
}
