package app.injection;

public final class ActivityBindingProvider implements Rb.a_2<Object> {
    public final AppComponent component;

    public ActivityBindingProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        AppComponent module = this.component.self;
        // Returns a new MeetManagementActivitySubcomponentFactory on each call; that factory takes
        // no component.
        return new MeetManagementActivitySubcomponentFactory();
    }
}
