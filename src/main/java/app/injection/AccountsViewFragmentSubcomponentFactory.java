/*
 * Hands out AccountsViewFragmentMembersInjector instances that all share this factory's
 * AppComponentImpl. create checks the fragment's type and that it is non-null, but does not keep
 * the fragment.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.accounts.AccountsViewFragment;
import dagger.android.AndroidInjector;

public final class AccountsViewFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final AppComponentImpl component;

    public AccountsViewFragmentSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public final AndroidInjector create(Object object) {
        AccountsViewFragment module = (AccountsViewFragment) object;
        // A null fragment throws NullPointerException. Any other fragment gets a new injector on
        // every call, even when the same fragment is passed twice.
        if (module != null) {
            return new AccountsViewFragmentMembersInjector(this.component);
        }
        throw new NullPointerException();
    }
}
