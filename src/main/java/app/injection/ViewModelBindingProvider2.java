package app.injection;

import javax.inject.Provider;

public final class ViewModelBindingProvider2 implements Provider<Object> {
    public final AppComponentImpl component;

    public ViewModelBindingProvider2(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        // Each get() builds a new MoreFragmentSubcomponentFactory from the component's self
        // reference.
        AppComponentImpl module = this.component.self;
        return new MoreFragmentSubcomponentFactory(module);
    }
}
