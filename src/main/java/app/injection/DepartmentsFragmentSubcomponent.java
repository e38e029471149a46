/*
 * Injects a DepartmentsFragment with its androidInjector and a contacts view model factory from
 * the shared AppComponentImpl.
 */
package app.injection;

import com.beldavio.android_app.ui.contacts.DepartmentsFragment;

import dagger.android.AndroidInjector;

public final class DepartmentsFragmentSubcomponent implements AndroidInjector {
    public final AppComponentImpl component;

    public DepartmentsFragmentSubcomponent(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override // dagger.android.AndroidInjector
    public final void inject(Object obj) {
        DepartmentsFragment departmentsFragment = (DepartmentsFragment) obj;
        AppComponentImpl appComponentImpl = this.component;
        departmentsFragment.androidInjector = appComponentImpl.injector();
        // This is the same contacts provider used for the contact view and overview fragments, so
        // all of them follow its sharing rules.
        departmentsFragment.viewModelFactory = appComponentImpl.contactsViewModelFactoryProvider.get();
    }
}
