/*
 * Produces ActivateDeviceFragmentMembersInjector objects bound to this factory's AppComponentImpl.
 * The fragment passed to create is only checked for type and null, and is then dropped.
 */
package app.injection;

import com.beldavio.android_app.ui.activation.ActivateDeviceFragment;
import dagger.android.AndroidInjector;

public final class ActivateDeviceFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final AppComponentImpl component;

    public ActivateDeviceFragmentSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public final AndroidInjector create(Object object) {
        ActivateDeviceFragment module = (ActivateDeviceFragment) object;
        // Null throws NullPointerException, and a wrong type has already thrown ClassCastException
        // on the cast above. Each successful call returns a separate injector.
        if (module != null) {
            return new ActivateDeviceFragmentMembersInjector(this.component);
        }
        throw new NullPointerException();
    }
}
