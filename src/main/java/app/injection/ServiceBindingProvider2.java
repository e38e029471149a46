package app.injection;

import javax.inject.Provider;

public final class ServiceBindingProvider2 implements Provider<Object> {
    public final AppComponentImpl component;

    public ServiceBindingProvider2(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        // Each get() builds a new NewCallFragmentSubcomponentFactory from the component's self reference.
        AppComponentImpl module = this.component.self;
        return new NewCallFragmentSubcomponentFactory(module);
    }
}
