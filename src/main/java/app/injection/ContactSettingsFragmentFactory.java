/*
 * First step of injecting a ContactSettingsFragment: create() confirms the instance type, then
 * returns a ContactSettingsFragmentSubcomponent whose inject() fills the fragment's fields.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.contacts.ContactSettingsFragment;

import dagger.android.AndroidInjector;

public final class ContactSettingsFragmentFactory implements AndroidInjector.Factory {
    public final AppComponentImpl component;

    public ContactSettingsFragmentFactory(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override // dagger.android.AndroidInjector.Factory
    public final AndroidInjector create(Object obj) {
        ((ContactSettingsFragment) obj).getClass();
        // A null or wrongly typed argument fails the cast above. The fragment itself is not
        // stored.
        return new ContactSettingsFragmentSubcomponent(this.component);
    }
}
