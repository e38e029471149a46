/*
 * Fills an AccountsViewFragment's injected fields from the shared AppComponentImpl. inject casts
 * the object, then sets its androidInjector and a view-model factory taken from the settings
 * provider.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.accounts.AccountsViewFragment;
import dagger.android.AndroidInjector;

public final class AccountsViewFragmentMembersInjector implements AndroidInjector {
    public final AppComponentImpl component;

    public AccountsViewFragmentMembersInjector(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public final void inject(Object object) {
        // A wrong type fails here with ClassCastException before any field is set; a null passes
        // the cast and then fails with NullPointerException on the first assignment.
        AccountsViewFragment instance = (AccountsViewFragment) object;
        instance.androidInjector = this.component.injector();
        instance.viewModelFactory = this.component.settingsViewModelFactoryProvider.get();
    }
}
