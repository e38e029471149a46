package app.injection;

import javax.inject.Provider;

public final class UserSessionProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public UserSessionProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Each call builds a new TenantFragmentSubcomponentFactory from component.self,
     * not a session object.
     */
    @Override // javax.inject.Provider
    public final Object get() {
        return new TenantFragmentSubcomponentFactory(this.component.self);
    }
}
