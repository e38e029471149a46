package app.injection;

import inject.Provider;

public final class ContactRepositoryProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public ContactRepositoryProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Returns a fresh GalreNixOverviewFragmentSubcomponentFactory on each call, built from
     * component.appComponentImpl.
     */
    @Override // inject.Provider
    public final Object get() {
        return new GalreNixOverviewFragmentSubcomponentFactory(this.component.appComponentImpl);
    }
}
