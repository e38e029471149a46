package app.injection;

import javax.inject.Provider;

public final class AttachmentCacheProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public AttachmentCacheProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Each call returns a new CallServiceFactory built from component.self.
     */
    @Override // javax.inject.Provider
    public final Object get() {
        return new CallServiceFactory(this.component.self);
    }
}
