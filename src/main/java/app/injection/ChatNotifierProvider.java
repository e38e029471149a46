package app.injection;

import inject.Provider;

public final class ChatNotifierProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public ChatNotifierProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Returns a new LinkDeviceFactory on each call, built from component.appComponentImpl.
     */
    @Override // inject.Provider
    public final Object get() {
        return new LinkDeviceFactory(this.component.appComponentImpl);
    }
}
