/*
 * Returns CallMembersInjector instances for TwoFactorAuthFragment objects, all bound to this
 * factory's AppComponentImpl. The fragment is only checked for type and null.
 */
package app.injection;

import dagger.android.AndroidInjector;
import app.settings.twofactor.TwoFactorAuthFragment;

public final class CallSubcomponentFactory implements AndroidInjector.Factory {
    public final AppComponentImpl component;

    public CallSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public final AndroidInjector create(Object object) {
        TwoFactorAuthFragment module = (TwoFactorAuthFragment) object;
        // A null fragment throws NullPointerException. A non-null one always gets a new
        // CallMembersInjector that shares this factory's component.
        if (module != null) {
            return new CallMembersInjector(this.component);
        }
        throw new NullPointerException();
    }
}
