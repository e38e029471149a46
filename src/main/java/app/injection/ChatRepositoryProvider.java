/*
 * Wraps the AppComponentImpl as a javax.inject Provider for HuntGroupsFragmentSubcomponentFactory,
 * so the factory is created lazily. The component's self field is read when get() runs, not at
 * construction.
 */
package app.injection;

import javax.inject.Provider;

public final class ChatRepositoryProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public ChatRepositoryProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Each call builds a new HuntGroupsFragmentSubcomponentFactory from
     * component.self.
     */
    @Override // javax.inject.Provider
    public final Object get() {
        return new HuntGroupsFragmentSubcomponentFactory(this.component.self);
    }
}
