package app.injection;

public final class ActivityBindingProvider2 implements Rb.a_2<Object> {
    public final AppComponent component;

    public ActivityBindingProvider2(AppComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        // Each get() builds a new ActivityBindingFactory from the component's self reference.
        AppComponent module = this.component.self;
        return new ActivityBindingFactory(module);
    }
}
