/*
 * Fills a MeetOverviewFragment's Android injector and its meeting view-model factory from the
 * shared component, fetching each value when inject runs.
 */
package app.injection;

import com.beldavio.android_app.ui.meet.manage.overview.MeetOverviewFragment;
import dagger.android.AndroidInjector;

// MembersInjector
public final class MeetOverviewFragmentMembersInjector implements AndroidInjector<Object> {
    public final AppComponentImpl component;

    public MeetOverviewFragmentMembersInjector(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public void inject(Object instance) {
        // Any other type fails this cast with ClassCastException before a single field is
        // assigned.
        MeetOverviewFragment withMembers = (MeetOverviewFragment) instance;
        AppComponentImpl component = this.component;
        withMembers.androidInjector = component.injector();
        withMembers.viewModelFactory = component.meetingViewModelFactoryProvider.get();
    }
}
