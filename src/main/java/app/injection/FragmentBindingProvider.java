package app.injection;

public final class FragmentBindingProvider implements Rb.a_2<Object> {
    public final AppComponent component;

    public FragmentBindingProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        // Returns a new EditMeetingFragmentSubcomponentFactory per call, built from the
        // component's self reference.
        AppComponent module = this.component.self;
        return new EditMeetingFragmentSubcomponentFactory(module);
    }
}
