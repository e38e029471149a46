/*
 * Created by the MessageStore factory, this injects a NotificationsFragment with its
 * androidInjector and a settings view model factory, both from the shared AppComponentImpl.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.notifications.NotificationsFragment;

import dagger.android.AndroidInjector;

public final class NotificationsFragmentSubcomponent implements AndroidInjector {
    public final AppComponentImpl component;

    public NotificationsFragmentSubcomponent(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override // dagger.android.AndroidInjector
    public final void inject(Object obj) {
        NotificationsFragment notificationsFragment = (NotificationsFragment) obj;
        AppComponentImpl appComponentImpl = this.component;
        notificationsFragment.androidInjector = appComponentImpl.injector();
        // This is the same settings provider as the ContactSettingsFragment injector uses, and it
        // is asked again on each injection.
        notificationsFragment.viewModelFactory = appComponentImpl.settingsViewModelFactoryProvider.get();
    }
}
