/*
 * Builds AddContactFragmentMembersInjector objects tied to this factory's AppComponentImpl. create
 * checks the fragment's type and that it is non-null; the fragment itself is not stored.
 */
package app.injection;

import com.beldavio.android_app.ui.contacts.AddContactFragment;
import dagger.android.AndroidInjector;

public final class AddContactFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final AppComponentImpl component;

    public AddContactFragmentSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public final AndroidInjector create(Object object) {
        AddContactFragment module = (AddContactFragment) object;
        // A null fragment throws NullPointerException. Otherwise each call returns its own
        // injector, and all of them share one component.
        if (module != null) {
            return new AddContactFragmentMembersInjector(this.component);
        }
        throw new NullPointerException();
    }
}
