package app.injection;

import javax.inject.Provider;

public final class ConferenceSessionProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public ConferenceSessionProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Returns a new MailboxSelectFactory on every call, built from component.self.
     */
    @Override // javax.inject.Provider
    public final Object get() {
        return new MailboxSelectFactory(this.component.self);
    }
}
