/*
 * Exposes creation of AccountsViewFragmentSubcomponentFactory through a javax.inject Provider. The
 * AppComponentImpl is captured once in the constructor, and its self field is read on each get().
 */
package app.injection;

import javax.inject.Provider;

public final class DepartmentDirectoryProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public DepartmentDirectoryProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Returns a new AccountsViewFragmentSubcomponentFactory per call, built from
     * component.self.
     */
    @Override // javax.inject.Provider
    public final Object get() {
        return new AccountsViewFragmentSubcomponentFactory(this.component.self);
    }
}
