/*
 * Produces TenantFragmentMembersInjector objects tied to this factory's AppComponentImpl. The
 * fragment is only checked for type and null, and no reference to it is kept.
 */
package app.injection;

import com.beldavio.android_app.ui.contacts.TenantFragment;
import dagger.android.AndroidInjector;

public final class TenantFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final AppComponentImpl component;

    public TenantFragmentSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public final AndroidInjector create(Object object) {
        TenantFragment module = (TenantFragment) object;
        // A null fragment throws NullPointerException. Otherwise each call builds a new injector
        // that shares the same component.
        if (module != null) {
            return new TenantFragmentMembersInjector(this.component);
        }
        throw new NullPointerException();
    }
}
