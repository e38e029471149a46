/*
 * Fills a MeetingDetailsFragment's Android injector and its meeting view-model factory from the
 * shared component, fetching each value at the moment inject runs.
 */
package app.injection;

import com.beldavio.android_app.ui.meet.manage.details.MeetingDetailsFragment;
import dagger.android.AndroidInjector;

// MembersInjector
public final class MeetingDetailsFragmentMembersInjector implements AndroidInjector<Object> {
    public final AppComponentImpl component;

    public MeetingDetailsFragmentMembersInjector(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public void inject(Object instance) {
        // Any other type fails this cast with ClassCastException before a single field is
        // assigned.
        MeetingDetailsFragment withMembers = (MeetingDetailsFragment) instance;
        AppComponentImpl component = this.component;
        withMembers.androidInjector = component.injector();
        withMembers.viewModelFactory = component.meetingViewModelFactoryProvider.get();
    }
}
