package app.injection;

import javax.inject.Provider;

public final class TokenRefresherProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public TokenRefresherProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Returns a new MainActivitySubcomponentFactory on every call, built from
     * component.self.
     */
    @Override // javax.inject.Provider
    public final Object get() {
        return new MainActivitySubcomponentFactory(this.component.self);
    }
}
