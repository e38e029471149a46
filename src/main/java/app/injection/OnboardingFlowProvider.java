package app.injection;

import javax.inject.Provider;

public final class OnboardingFlowProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public OnboardingFlowProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Returns a new OnboardingActivityFactory per call, built from component.self.
     */
    @Override // javax.inject.Provider
    public final Object get() {
        return new OnboardingActivityFactory(this.component.self);
    }
}
