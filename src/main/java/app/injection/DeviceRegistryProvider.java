/*
 * Defers creation of CallsActivityFactory objects until get() on this javax.inject Provider. It
 * holds only the AppComponentImpl supplied at construction.
 */
package app.injection;

import javax.inject.Provider;

public final class DeviceRegistryProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public DeviceRegistryProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Each call builds a new CallsActivityFactory from component.self.
     */
    @Override // javax.inject.Provider
    public final Object get() {
        return new CallsActivityFactory(this.component.self);
    }
}
