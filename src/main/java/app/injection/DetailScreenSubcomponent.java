/*
 * Injects a ContactViewFragment2 with its androidInjector and a contacts view model factory, both
 * read from the shared AppComponentImpl.
 */
package app.injection;

import app.contacts2.ContactViewFragment2;

import dagger.android.AndroidInjector;

public final class DetailScreenSubcomponent implements AndroidInjector {
    public final AppComponentImpl component;

    public DetailScreenSubcomponent(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override // dagger.android.AndroidInjector
    public final void inject(Object obj) {
        ContactViewFragment2 contactViewFragment2 = (ContactViewFragment2) obj;
        AppComponentImpl appComponentImpl = this.component;
        contactViewFragment2.androidInjector = appComponentImpl.injector();
        // This is the same provider the ContactViewFragment injector uses, so both fragment
        // versions receive factories from one binding.
        contactViewFragment2.viewModelFactory = appComponentImpl.contactsViewModelFactoryProvider.get();
    }
}
