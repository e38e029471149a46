/*
 * Adapts the AppComponentImpl to a javax.inject Provider for ProfileStore. The component is fixed
 * at construction, but its self field is read only when get() runs.
 */
package app.injection;

import javax.inject.Provider;

public final class CallHistoryProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public CallHistoryProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Each call builds a new ProfileStore from component.self.
     */
    @Override // javax.inject.Provider
    public final Object get() {
        return new ProfileStore(this.component.self);
    }
}
