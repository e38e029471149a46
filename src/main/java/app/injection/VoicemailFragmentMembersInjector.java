/*
 * Fills a VoicemailFragment's Android injector and its recents view-model factory from the shared
 * component, fetching each value when inject runs.
 */
package app.injection;

import com.beldavio.android_app.ui.recents.VoicemailFragment;
import dagger.android.AndroidInjector;

// MembersInjector
public final class VoicemailFragmentMembersInjector implements AndroidInjector<Object> {
    public final AppComponentImpl component;

    public VoicemailFragmentMembersInjector(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public void inject(Object instance) {
        // Any other type fails this cast with ClassCastException before a single field is
        // assigned.
        VoicemailFragment withMembers = (VoicemailFragment) instance;
        AppComponentImpl component = this.component;
        withMembers.androidInjector = component.injector();
        withMembers.viewModelFactory = component.recentsViewModelFactoryProvider.get();
    }
}
