/*
 * Second step of ContactSettingsFragment injection: inject() writes the fragment's androidInjector
 * and a settings view model factory, both taken from the shared AppComponentImpl.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.contacts.ContactSettingsFragment;

import dagger.android.AndroidInjector;

public final class ContactSettingsFragmentSubcomponent implements AndroidInjector {
    public final AppComponentImpl component;

    public ContactSettingsFragmentSubcomponent(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override // dagger.android.AndroidInjector
    public final void inject(Object obj) {
        ContactSettingsFragment contactSettingsFragment = (ContactSettingsFragment) obj;
        AppComponentImpl appComponentImpl = this.component;
        contactSettingsFragment.androidInjector = appComponentImpl.injector();
        // The provider is called on every injection, so whether fragments share one factory is up
        // to that provider.
        contactSettingsFragment.viewModelFactory = appComponentImpl.settingsViewModelFactoryProvider.get();
    }
}
