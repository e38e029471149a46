package app.injection;

import inject.Provider;

public final class NotificationRouterProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public NotificationRouterProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Returns a new SoundSelectFragmentSubcomponentFactory on each call, built from
     * component.appComponentImpl.
     */
    @Override // inject.Provider
    public final Object get() {
        return new SoundSelectFragmentSubcomponentFactory(this.component.appComponentImpl);
    }
}
