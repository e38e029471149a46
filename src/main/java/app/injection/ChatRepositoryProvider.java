package app.injection;

import inject.Provider;

public final class ChatRepositoryProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public ChatRepositoryProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Each call builds a new HuntGroupsFragmentSubcomponentFactory from
     * component.appComponentImpl.
     */
    @Override // inject.Provider
    public final Object get() {
        return new HuntGroupsFragmentSubcomponentFactory(this.component.appComponentImpl);
    }
}
