package app.injection;

import javax.inject.Provider;

public final class ResetCoordinatorProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public ResetCoordinatorProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Returns a new PendingInvitesFragmentSubcomponentFactory on each call, built from
     * component.self.
     */
    @Override // javax.inject.Provider
    public final Object get() {
        return new PendingInvitesFragmentSubcomponentFactory(this.component.self);
    }
}
