/*
 * Provider that returns a new MessageStore injector factory on each get(), built from the
 * component's self field at call time.
 */
package app.injection;

import javax.inject.Provider;

public final class MessageStoreProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public MessageStoreProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        return new MessageStore(this.component.self);
    }
}
