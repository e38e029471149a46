/*
 * Fills a MoreFragment's Android injector and its settings view-model factory from the shared
 * component, fetching each value when inject runs.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.MoreFragment;
import dagger.android.AndroidInjector;

// MembersInjector
public final class MoreFragmentMembersInjector implements AndroidInjector<Object> {
    public final AppComponentImpl component;

    public MoreFragmentMembersInjector(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public void inject(Object instance) {
        // Any other type fails this cast with ClassCastException before any field is assigned.
        MoreFragment withMembers = (MoreFragment) instance;
        AppComponentImpl component = this.component;
        withMembers.androidInjector = component.injector();
        withMembers.viewModelFactory = component.settingsViewModelFactoryProvider.get();
    }
}
