/*
 * Starts DepartmentsFragment injection: create() confirms the instance type and returns a
 * DepartmentsFragmentSubcomponent tied to the same AppComponentImpl.
 */
package app.injection;

import com.beldavio.android_app.ui.contacts.DepartmentsFragment;

import dagger.android.AndroidInjector;

public final class DepartmentsFragmentFactory implements AndroidInjector.Factory {
    public final AppComponentImpl component;

    public DepartmentsFragmentFactory(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override // dagger.android.AndroidInjector.Factory
    public final AndroidInjector create(Object obj) {
        ((DepartmentsFragment) obj).getClass();
        // The cast before this throws for null and for other types. A fresh subcomponent is built
        // on each call.
        return new DepartmentsFragmentSubcomponent(this.component);
    }
}
