/*
 * Supplies ConnectDesktopFragmentSubcomponentFactory through a javax.inject Provider. It keeps
 * only the AppComponentImpl passed to the constructor and defers all object creation to get().
 */
package app.injection;

import javax.inject.Provider;

public final class ContactCacheProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public ContactCacheProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Builds a new ConnectDesktopFragmentSubcomponentFactory on each call from component.self.
     */
    @Override // javax.inject.Provider
    public final Object get() {
        return new ConnectDesktopFragmentSubcomponentFactory(this.component.self);
    }
}
