/*
 * Builds MediaDownloadSettingsFragmentMembersInjector objects tied to this factory's
 * AppComponentImpl. The fragment given to create is checked for type and null only, and is not
 * stored.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.chat.MediaDownloadSettingsFragment;
import dagger.android.AndroidInjector;

public final class MediaDownloadSettingsFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final AppComponentImpl component;

    public MediaDownloadSettingsFragmentSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public final AndroidInjector create(Object object) {
        MediaDownloadSettingsFragment module = (MediaDownloadSettingsFragment) object;
        // A null fragment throws NullPointerException. Otherwise each call returns a new injector,
        // and all of them share one component.
        if (module != null) {
            return new MediaDownloadSettingsFragmentMembersInjector(this.component);
        }
        throw new NullPointerException();
    }
}
