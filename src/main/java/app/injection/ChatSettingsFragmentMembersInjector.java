/*
 * Fills a ChatSettingsFragment's Android injector and its settings view-model factory from the
 * shared component, fetching each value when inject runs.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.chat.ChatSettingsFragment;
import dagger.android.AndroidInjector;

// MembersInjector
public final class ChatSettingsFragmentMembersInjector implements AndroidInjector<Object> {
    public final AppComponentImpl component;

    public ChatSettingsFragmentMembersInjector(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public void inject(Object instance) {
        // Any other type fails this cast with ClassCastException before a single field is
        // assigned.
        ChatSettingsFragment withMembers = (ChatSettingsFragment) instance;
        AppComponentImpl component = this.component;
        withMembers.androidInjector = component.injector();
        withMembers.viewModelFactory = component.settingsViewModelFactoryProvider.get();
    }
}
