package app.injection;

import javax.inject.Provider;

public final class NotificationRouterProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public NotificationRouterProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Returns a new SoundSelectFragmentSubcomponentFactory on each call, built from
     * component.self.
     */
    @Override // javax.inject.Provider
    public final Object get() {
        return new SoundSelectFragmentSubcomponentFactory(this.component.self);
    }
}
