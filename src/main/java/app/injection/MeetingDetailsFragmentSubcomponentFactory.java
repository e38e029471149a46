/*
 * Produces the injector for a MeetingDetailsFragment: create checks the argument and returns a
 * MeetingDetailsFragmentMembersInjector that holds the component, not the fragment.
 */
package app.injection;

import com.beldavio.android_app.ui.meet.manage.details.MeetingDetailsFragment;
import dagger.android.AndroidInjector;

// SubcomponentFactory
public final class MeetingDetailsFragmentSubcomponentFactory implements AndroidInjector.Factory<Object> {
    public final AppComponentImpl component;

    public MeetingDetailsFragmentSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
    }

    /**
     * getClass on the cast argument makes null throw NullPointerException and a wrong type throw
     * ClassCastException before an injector exists.
     */
    @Override
    public AndroidInjector<Object> create(Object arg0) {
        ((MeetingDetailsFragment) arg0).getClass();
        return new MeetingDetailsFragmentMembersInjector(component);
    }
}
