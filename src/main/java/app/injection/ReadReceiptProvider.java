package app.injection;

import javax.inject.Provider;

public final class ReadReceiptProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public ReadReceiptProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Returns a new LinkedDevicesFactory per call, built from component.self.
     */
    @Override // javax.inject.Provider
    public final Object get() {
        return new LinkedDevicesFactory(this.component.self);
    }
}
