/*
 * Fills an ActivateDeviceFragment's injected fields from the shared AppComponentImpl. It sets the
 * androidInjector first, then a view-model factory from the activation provider rather than the
 * settings one.
 */
package app.injection;

import com.beldavio.android_app.ui.activation.ActivateDeviceFragment;
import dagger.android.AndroidInjector;

public final class ActivateDeviceFragmentMembersInjector implements AndroidInjector {
    public final AppComponentImpl component;

    public ActivateDeviceFragmentMembersInjector(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public final void inject(Object object) {
        // A wrong type throws ClassCastException before anything is assigned; a null gets past the
        // cast and throws NullPointerException on the field write.
        ActivateDeviceFragment instance = (ActivateDeviceFragment) object;
        instance.androidInjector = this.component.injector();
        instance.viewModelFactory = this.component.activationViewModelFactoryProvider.get();
    }
}
