/*
 * Fills a MediaDownloadSettingsFragment's injected fields from the shared AppComponentImpl. It
 * sets the androidInjector and then a view-model factory from the settings provider.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.chat.MediaDownloadSettingsFragment;
import dagger.android.AndroidInjector;

public final class MediaDownloadSettingsFragmentMembersInjector implements AndroidInjector {
    public final AppComponentImpl component;

    public MediaDownloadSettingsFragmentMembersInjector(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public final void inject(Object object) {
        // A wrong type throws ClassCastException before any assignment; a null passes the cast and
        // fails on the androidInjector write.
        MediaDownloadSettingsFragment instance = (MediaDownloadSettingsFragment) object;
        instance.androidInjector = this.component.injector();
        instance.viewModelFactory = this.component.settingsViewModelFactoryProvider.get();
    }
}
