package app.injection;

public final class SettingsBindingProvider implements Rb.a_2<Object> {
    public final AppComponent component;

    public SettingsBindingProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        // Each get() builds a new NewChatGroupDetailsFragmentFactory from the component's self
        // reference.
        AppComponent module = this.component.self;
        return new NewChatGroupDetailsFragmentFactory(module);
    }
}
