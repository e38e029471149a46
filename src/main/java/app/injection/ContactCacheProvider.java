package app.injection;

import inject.Provider;

public final class ContactCacheProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public ContactCacheProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Builds a new ContactCache on each call from component.appComponentImpl.
     */
    @Override // inject.Provider
    public final Object get() {
        return new ContactCache(this.component.appComponentImpl);
    }
}
