package app.injection;

public final class ServiceBindingProvider2 implements Rb.a_2<Object> {
    public final AppComponent component;

    public ServiceBindingProvider2(AppComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        // Each get() builds a new ServiceBindingFactory from the component's self reference.
        AppComponent module = this.component.self;
        return new ServiceBindingFactory(module);
    }
}
