package app.injection;

import javax.inject.Provider;

public final class ContactRepositoryProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public ContactRepositoryProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Returns a fresh GalreNixOverviewFragmentSubcomponentFactory on each call, built from
     * component.self.
     */
    @Override // javax.inject.Provider
    public final Object get() {
        return new GalreNixOverviewFragmentSubcomponentFactory(this.component.self);
    }
}
