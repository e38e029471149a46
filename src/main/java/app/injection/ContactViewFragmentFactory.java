/*
 * Starts injection for a ContactViewFragment: create() checks that the argument is that fragment
 * type and returns a ContactViewFragmentSubcomponent over the same AppComponentImpl.
 */
package app.injection;

import com.beldavio.android_app.ui.contacts.ContactViewFragment;

import dagger.android.AndroidInjector;

public final class ContactViewFragmentFactory implements AndroidInjector.Factory {
    public final AppComponentImpl component;

    public ContactViewFragmentFactory(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override // dagger.android.AndroidInjector.Factory
    public final AndroidInjector create(Object obj) {
        ((ContactViewFragment) obj).getClass();
        // Passing null or another type throws before this line is reached.
        return new ContactViewFragmentSubcomponent(this.component);
    }
}
