/*
 * Fills a ContactsOverviewFragment with its androidInjector and a contacts view model factory from
 * the shared AppComponentImpl, overwriting whatever those fields held.
 */
package app.injection;

import com.beldavio.android_app.ui.contacts.ContactsOverviewFragment;

import dagger.android.AndroidInjector;

public final class ContactsOverviewFragmentSubcomponent implements AndroidInjector {
    public final AppComponentImpl component;

    public ContactsOverviewFragmentSubcomponent(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override // dagger.android.AndroidInjector
    public final void inject(Object obj) {
        // Casting first means an argument of another type throws ClassCastException before either
        // field is written.
        ContactsOverviewFragment contactsOverviewFragment = (ContactsOverviewFragment) obj;
        AppComponentImpl appComponentImpl = this.component;
        contactsOverviewFragment.androidInjector = appComponentImpl.injector();
        contactsOverviewFragment.viewModelFactory = appComponentImpl.contactsViewModelFactoryProvider.get();
    }
}
