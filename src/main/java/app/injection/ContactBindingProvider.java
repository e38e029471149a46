package app.injection;

public final class ContactBindingProvider implements Rb.a_2<Object> {
    public final AppComponent component;

    public ContactBindingProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        // Builds a new MeetOverviewFragmentSubcomponentFactory per call, bound to the component's
        // self reference.
        AppComponent module = this.component.self;
        return new MeetOverviewFragmentSubcomponentFactory(module);
    }
}
