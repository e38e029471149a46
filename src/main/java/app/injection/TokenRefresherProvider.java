package app.injection;

import inject.Provider;

public final class TokenRefresherProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public TokenRefresherProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Returns a new MainActivitySubcomponentFactory on every call, built from
     * component.appComponentImpl.
     */
    @Override // inject.Provider
    public final Object get() {
        return new MainActivitySubcomponentFactory(this.component.appComponentImpl);
    }
}
