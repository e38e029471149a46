/*
 * Fills an AddContactFragment's injected fields from the shared AppComponentImpl. It sets the
 * androidInjector, then a view-model factory from the contacts provider.
 */
package app.injection;

import com.beldavio.android_app.ui.contacts.AddContactFragment;
import dagger.android.AndroidInjector;

public final class AddContactFragmentMembersInjector implements AndroidInjector {
    public final AppComponentImpl component;

    public AddContactFragmentMembersInjector(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public final void inject(Object object) {
        // A wrong type throws ClassCastException before either field is written; a null passes the
        // cast and fails on the first assignment.
        AddContactFragment instance = (AddContactFragment) object;
        instance.androidInjector = this.component.injector();
        instance.viewModelFactory = this.component.contactsViewModelFactoryProvider.get();
    }
}
