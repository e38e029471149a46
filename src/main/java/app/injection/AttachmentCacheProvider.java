package app.injection;

import inject.Provider;

public final class AttachmentCacheProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public AttachmentCacheProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Each call returns a new CallServiceFactory built from component.appComponentImpl.
     */
    @Override // inject.Provider
    public final Object get() {
        return new CallServiceFactory(this.component.appComponentImpl);
    }
}
