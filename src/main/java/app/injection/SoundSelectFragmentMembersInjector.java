/*
 * Fills a SoundSelectFragment's injected fields from the shared AppComponentImpl. It sets four
 * fields: the androidInjector, app preferences, yaypiService from apiServiceProvider, and a
 * view-model factory from the settings provider.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.call_handling.SoundSelectFragment;
import dagger.android.AndroidInjector;

public final class SoundSelectFragmentMembersInjector implements AndroidInjector {
    public final AppComponentImpl component;

    public SoundSelectFragmentMembersInjector(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public final void inject(Object object) {
        // A wrong type throws ClassCastException before any of the four fields is set; a null
        // passes the cast and fails on the first write.
        SoundSelectFragment instance = (SoundSelectFragment) object;
        instance.androidInjector = this.component.injector();
        instance.preferences = this.component.appPreferencesProvider.get();
        instance.yaypiService = this.component.apiServiceProvider.get();
        instance.viewModelFactory = this.component.settingsViewModelFactoryProvider.get();
    }
}
