/*
 * Factory for injecting a ContactViewFragment2: create() checks the instance type and returns a
 * DetailScreenSubcomponent over the same AppComponentImpl.
 */
package app.injection;

import app.contacts2.ContactViewFragment2;

import dagger.android.AndroidInjector;

public final class DetailScreenFactory implements AndroidInjector.Factory {
    public final AppComponentImpl component;

    public DetailScreenFactory(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override // dagger.android.AndroidInjector.Factory
    public final AndroidInjector create(Object obj) {
        ((ContactViewFragment2) obj).getClass();
        // Only the type check touches the fragment; it is not stored, and null throws first.
        return new DetailScreenSubcomponent(this.component);
    }
}
