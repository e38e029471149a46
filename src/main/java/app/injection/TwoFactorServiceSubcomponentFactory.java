/*
 * Builds TwoFactorServiceMembersInjector objects bound to this factory's AppComponentImpl. create
 * checks the service's type and that it is non-null, without storing it.
 */
package app.injection;

import com.beldavio.android_app.services.TwoFactorService;
import dagger.android.AndroidInjector;

public final class TwoFactorServiceSubcomponentFactory implements AndroidInjector.Factory {
    public final AppComponentImpl component;

    public TwoFactorServiceSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public final AndroidInjector create(Object object) {
        TwoFactorService module = (TwoFactorService) object;
        // A null service throws NullPointerException, and a wrong type has already thrown
        // ClassCastException on the cast. Each call returns a separate injector.
        if (module != null) {
            return new TwoFactorServiceMembersInjector(this.component);
        }
        throw new NullPointerException();
    }
}
