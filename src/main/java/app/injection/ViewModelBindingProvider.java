package app.injection;

import javax.inject.Provider;

public final class ViewModelBindingProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public ViewModelBindingProvider(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        // Each get() builds a new MeetingDetailsFragmentSubcomponentFactory from the component's self reference.
        AppComponentImpl module = this.component.self;
        return new MeetingDetailsFragmentSubcomponentFactory(module);
    }
}
