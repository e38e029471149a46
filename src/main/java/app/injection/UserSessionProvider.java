package app.injection;

import inject.Provider;

public final class UserSessionProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public UserSessionProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Each call builds a new TenantFragmentSubcomponentFactory from component.appComponentImpl,
     * not a session object.
     */
    @Override // inject.Provider
    public final Object get() {
        return new TenantFragmentSubcomponentFactory(this.component.appComponentImpl);
    }
}
