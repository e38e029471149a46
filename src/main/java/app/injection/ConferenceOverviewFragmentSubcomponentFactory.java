/*
 * Produces the injector for a ConferenceOverviewFragment: create checks its argument and returns a
 * ConferenceOverviewFragmentMembersInjector that keeps the component, not the fragment.
 */
package app.injection;

import com.beldavio.android_app.ui.conference.ConferenceOverviewFragment;
import dagger.android.AndroidInjector;

// SubcomponentFactory
public final class ConferenceOverviewFragmentSubcomponentFactory implements AndroidInjector.Factory<Object> {
    public final AppComponentImpl component;

    public ConferenceOverviewFragmentSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
    }

    /**
     * getClass on the cast argument makes null throw NullPointerException and a wrong type throw
     * ClassCastException before an injector exists.
     */
    @Override
    public AndroidInjector<Object> create(Object arg0) {
        ((ConferenceOverviewFragment) arg0).getClass();
        return new ConferenceOverviewFragmentMembersInjector(component);
    }
}
