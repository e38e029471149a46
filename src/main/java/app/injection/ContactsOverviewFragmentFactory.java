/*
 * Entry point of ContactsOverviewFragment injection: create() checks the instance type and hands
 * back a ContactsOverviewFragmentSubcomponent that shares this factory's AppComponentImpl.
 */
package app.injection;

import com.beldavio.android_app.ui.contacts.ContactsOverviewFragment;

import dagger.android.AndroidInjector;

public final class ContactsOverviewFragmentFactory implements AndroidInjector.Factory {
    public final AppComponentImpl component;

    public ContactsOverviewFragmentFactory(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override // dagger.android.AndroidInjector.Factory
    public final AndroidInjector create(Object obj) {
        ((ContactsOverviewFragment) obj).getClass();
        // Each create() call builds a new subcomponent. The fragment is only type-checked, not
        // kept.
        return new ContactsOverviewFragmentSubcomponent(this.component);
    }
}
