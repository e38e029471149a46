package app.injection;

import inject.Provider;

public final class CallManagerProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public CallManagerProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Returns a new GalreNixDetailsFragmentSubcomponentFactory per call, built from
     * component.appComponentImpl.
     */
    @Override // inject.Provider
    public final Object get() {
        return new GalreNixDetailsFragmentSubcomponentFactory(this.component.appComponentImpl);
    }
}
