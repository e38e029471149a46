/*
 * Fills a MeetingRoomActivity's Android injector and its meeting view-model factory from the
 * shared component, fetching each value when inject runs.
 */
package app.injection;

import com.beldavio.android_app.ui.meet.room.MeetingRoomActivity;
import dagger.android.AndroidInjector;

// MembersInjector
public final class MeetingRoomActivityMembersInjector implements AndroidInjector<Object> {
    public final AppComponentImpl component;

    public MeetingRoomActivityMembersInjector(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public void inject(Object instance) {
        // Any other type fails this cast with ClassCastException before a single field is
        // assigned.
        MeetingRoomActivity withMembers = (MeetingRoomActivity) instance;
        AppComponentImpl component = this.component;
        withMembers.androidInjector = component.injector();
        withMembers.viewModelFactory = component.meetingViewModelFactoryProvider.get();
    }
}
