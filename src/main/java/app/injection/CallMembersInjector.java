/*
 * Injects a TwoFactorAuthFragment, whatever the class name suggests. It sets the fragment's
 * androidInjector and a view-model factory from the settings provider of the shared
 * AppComponentImpl.
 */
package app.injection;

import dagger.android.AndroidInjector;
import app.settings.twofactor.TwoFactorAuthFragment;

public final class CallMembersInjector implements AndroidInjector {
    public final AppComponentImpl component;

    public CallMembersInjector(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public final void inject(Object object) {
        // Any object that is not a TwoFactorAuthFragment throws ClassCastException here; a null
        // throws NullPointerException on the assignment below.
        TwoFactorAuthFragment instance = (TwoFactorAuthFragment) object;
        instance.androidInjector = this.component.injector();
        instance.viewModelFactory = this.component.settingsViewModelFactoryProvider.get();
    }
}
