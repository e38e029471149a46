package app.injection;

import inject.Provider;

public final class ConversationRepositoryProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public ConversationRepositoryProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Returns a new PhoneBooksSelectFragmentSubcomponentFactory per call, not a repository. It is
     * built from component.appComponentImpl.
     */
    @Override // inject.Provider
    public final Object get() {
        return new PhoneBooksSelectFragmentSubcomponentFactory(this.component.appComponentImpl);
    }
}
