/*
 * Fills a VoicemailOverviewFragment's Android injector and its recents view-model factory from the
 * shared component, fetching each value at the moment inject runs.
 */
package app.injection;

import com.beldavio.android_app.ui.recents.VoicemailOverviewFragment;
import dagger.android.AndroidInjector;

// MembersInjector
public final class VoicemailOverviewFragmentMembersInjector implements AndroidInjector<Object> {
    public final AppComponentImpl component;

    public VoicemailOverviewFragmentMembersInjector(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public void inject(Object instance) {
        // Any other type fails this cast with ClassCastException before a single field is
        // assigned.
        VoicemailOverviewFragment withMembers = (VoicemailOverviewFragment) instance;
        AppComponentImpl component = this.component;
        withMembers.androidInjector = component.injector();
        withMembers.viewModelFactory = component.recentsViewModelFactoryProvider.get();
    }
}
