/*
 * Starts DeviceResetFragment injection: create() checks the instance type and returns a
 * DeviceResetFragmentMembersInjector built on the same AppComponentImpl.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.DeviceResetFragment;

import dagger.android.AndroidInjector;

public final class DeviceResetFragmentFactory implements AndroidInjector.Factory {
    public final AppComponentImpl component;

    public DeviceResetFragmentFactory(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override // dagger.android.AndroidInjector.Factory
    public final AndroidInjector create(Object obj) {
        ((DeviceResetFragment) obj).getClass();
        // Each call returns a fresh injector. A null or mismatched argument throws before reaching
        // here.
        return new DeviceResetFragmentMembersInjector(this.component);
    }
}
