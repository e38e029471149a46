/*
 * Fills a TenantFragment's injected fields from the shared AppComponentImpl. It sets the
 * androidInjector, then a view-model factory from the contacts provider.
 */
package app.injection;

import com.beldavio.android_app.ui.contacts.TenantFragment;
import dagger.android.AndroidInjector;

public final class TenantFragmentMembersInjector implements AndroidInjector {
    public final AppComponentImpl component;

    public TenantFragmentMembersInjector(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public final void inject(Object object) {
        // A wrong type throws ClassCastException before either field changes; a null gets past the
        // cast and fails on the first assignment.
        TenantFragment instance = (TenantFragment) object;
        instance.androidInjector = this.component.injector();
        instance.viewModelFactory = this.component.contactsViewModelFactoryProvider.get();
    }
}
