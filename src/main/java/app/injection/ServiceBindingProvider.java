package app.injection;

public final class ServiceBindingProvider implements Rb.a_2<Object> {
    public final AppComponent component;

    public ServiceBindingProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        // Each get() returns a new CreateMeetingFragmentFactory bound to the component's self
        // reference.
        AppComponent module = this.component.self;
        return new CreateMeetingFragmentFactory(module);
    }
}
