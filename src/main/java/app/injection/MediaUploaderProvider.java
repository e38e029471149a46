package app.injection;

import javax.inject.Provider;

public final class MediaUploaderProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public MediaUploaderProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Returns a new ForwardSelectFragmentSubcomponentFactory on each call, built from
     * component.self.
     */
    @Override // javax.inject.Provider
    public final Object get() {
        return new ForwardSelectFragmentSubcomponentFactory(this.component.self);
    }
}
