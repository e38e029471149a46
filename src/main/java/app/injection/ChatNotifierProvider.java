package app.injection;

import javax.inject.Provider;

public final class ChatNotifierProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public ChatNotifierProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Returns a new LinkDeviceFactory on each call, built from component.self.
     */
    @Override // javax.inject.Provider
    public final Object get() {
        return new LinkDeviceFactory(this.component.self);
    }
}
