package app.injection;

import javax.inject.Provider;

public final class ConversationRepositoryProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public ConversationRepositoryProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Returns a new PhoneBooksSelectFragmentSubcomponentFactory per call, not a repository. It is
     * built from component.self.
     */
    @Override // javax.inject.Provider
    public final Object get() {
        return new PhoneBooksSelectFragmentSubcomponentFactory(this.component.self);
    }
}
