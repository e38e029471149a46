/*
 * Completes ContactViewFragment injection by setting its androidInjector and a contacts view model
 * factory, both drawn from the shared AppComponentImpl.
 */
package app.injection;

import com.beldavio.android_app.ui.contacts.ContactViewFragment;

import dagger.android.AndroidInjector;

public final class ContactViewFragmentSubcomponent implements AndroidInjector {
    public final AppComponentImpl component;

    public ContactViewFragmentSubcomponent(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override // dagger.android.AndroidInjector
    public final void inject(Object obj) {
        ContactViewFragment contactViewFragment = (ContactViewFragment) obj;
        AppComponentImpl appComponentImpl = this.component;
        contactViewFragment.androidInjector = appComponentImpl.injector();
        // The same contacts provider also serves the overview, departments and
        // ContactViewFragment2 injectors.
        contactViewFragment.viewModelFactory = appComponentImpl.contactsViewModelFactoryProvider.get();
    }
}
