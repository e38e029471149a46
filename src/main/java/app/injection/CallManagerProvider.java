/*
 * Lets the graph obtain GalreNixDetailsFragmentSubcomponentFactory lazily through a javax.inject
 * Provider. Only the AppComponentImpl reference is held, and nothing is created until get() is
 * called.
 */
package app.injection;

import javax.inject.Provider;

public final class CallManagerProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public CallManagerProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Returns a new GalreNixDetailsFragmentSubcomponentFactory per call, built from
     * component.self.
     */
    @Override // javax.inject.Provider
    public final Object get() {
        return new GalreNixDetailsFragmentSubcomponentFactory(this.component.self);
    }
}
