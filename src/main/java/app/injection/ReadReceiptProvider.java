package app.injection;

import inject.Provider;

public final class ReadReceiptProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public ReadReceiptProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Returns a new LinkedDevicesFactory per call, built from component.appComponentImpl.
     */
    @Override // inject.Provider
    public final Object get() {
        return new LinkedDevicesFactory(this.component.appComponentImpl);
    }
}
