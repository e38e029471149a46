package app.injection;

public final class ViewModelBindingProvider implements Rb.a_2<Object> {
    public final AppComponent component;

    public ViewModelBindingProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        // Each get() builds a new ViewModelBindingFactory from the component's self reference.
        AppComponent module = this.component.self;
        return new ViewModelBindingFactory(module);
    }
}
