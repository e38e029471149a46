/*
 * Produces the injector for a MeetingRoomActivity: create checks the argument and returns a
 * MeetingRoomActivityMembersInjector that keeps only the component.
 */
package app.injection;

import com.beldavio.android_app.ui.meet.room.MeetingRoomActivity;
import dagger.android.AndroidInjector;

// SubcomponentFactory
public final class MeetingRoomActivitySubcomponentFactory implements AndroidInjector.Factory<Object> {
    public final AppComponentImpl component;

    public MeetingRoomActivitySubcomponentFactory(AppComponentImpl component) {
        this.component = component;
    }

    /**
     * getClass on the cast argument makes null throw NullPointerException and a wrong type throw
     * ClassCastException before an injector exists.
     */
    @Override
    public AndroidInjector<Object> create(Object arg0) {
        ((MeetingRoomActivity) arg0).getClass();
        return new MeetingRoomActivityMembersInjector(component);
    }
}
