/*
 * Provides RingtonesFragmentSubcomponentFactory lazily through javax.inject. Only the
 * constructor's AppComponentImpl is kept, and its self field is read each time get() runs.
 */
package app.injection;

import javax.inject.Provider;

public final class DraftStoreProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public DraftStoreProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Each call yields a new RingtonesFragmentSubcomponentFactory from component.self.
     */
    @Override // javax.inject.Provider
    public final Object get() {
        return new RingtonesFragmentSubcomponentFactory(this.component.self);
    }
}
