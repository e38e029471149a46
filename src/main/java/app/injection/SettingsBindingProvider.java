/*
 * Supplies a new NewChatGroupDetailsFragmentFactory on each get(). Each one is built from the
 * component's self reference, so all of them share that component.
 */
package app.injection;

import javax.inject.Provider;

public final class SettingsBindingProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public SettingsBindingProvider(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        AppComponentImpl module = this.component.self;
        return new NewChatGroupDetailsFragmentFactory(module);
    }
}
