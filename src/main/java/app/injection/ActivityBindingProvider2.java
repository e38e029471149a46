package app.injection;

import javax.inject.Provider;

public final class ActivityBindingProvider2 implements Provider<Object> {
    public final AppComponentImpl component;

    public ActivityBindingProvider2(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        // Each get() builds a new MeetingRoomActivitySubcomponentFactory from the component's self reference.
        AppComponentImpl module = this.component.self;
        return new MeetingRoomActivitySubcomponentFactory(module);
    }
}
