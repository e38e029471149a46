/*
 * Fills a MailboxSelectFragment's injected fields from the shared AppComponentImpl. It sets the
 * androidInjector first, then a view-model factory from the settings provider.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.call_handling.MailboxSelectFragment;
import dagger.android.AndroidInjector;

public final class MailboxSelectFragmentMembersInjector implements AndroidInjector {
    public final AppComponentImpl component;

    public MailboxSelectFragmentMembersInjector(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public final void inject(Object object) {
        // A wrong type throws ClassCastException before either field is written; a null passes the
        // cast and fails with NullPointerException on the first assignment.
        MailboxSelectFragment instance = (MailboxSelectFragment) object;
        instance.androidInjector = this.component.injector();
        instance.viewModelFactory = this.component.settingsViewModelFactoryProvider.get();
    }
}
