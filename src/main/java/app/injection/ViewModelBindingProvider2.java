package app.injection;

public final class ViewModelBindingProvider2 implements Rb.a_2<Object> {
    public final AppComponent component;

    public ViewModelBindingProvider2(AppComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        // Each get() builds a new ViewModelSubcomponentFactory from the component's self
        // reference.
        AppComponent module = this.component.self;
        return new ViewModelSubcomponentFactory(module);
    }
}
