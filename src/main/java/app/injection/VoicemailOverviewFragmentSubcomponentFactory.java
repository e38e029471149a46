/*
 * Produces the injector for a VoicemailOverviewFragment: create checks the argument and returns a
 * VoicemailOverviewFragmentMembersInjector that holds the component, not the service.
 */
package app.injection;

import com.beldavio.android_app.ui.recents.VoicemailOverviewFragment;
import dagger.android.AndroidInjector;

// SubcomponentFactory
public final class VoicemailOverviewFragmentSubcomponentFactory implements AndroidInjector.Factory<Object> {
    public final AppComponentImpl component;

    public VoicemailOverviewFragmentSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
    }

    /**
     * getClass on the cast argument makes null throw NullPointerException and a wrong type throw
     * ClassCastException before an injector exists.
     */
    @Override
    public AndroidInjector<Object> create(Object arg0) {
        ((VoicemailOverviewFragment) arg0).getClass();
        return new VoicemailOverviewFragmentMembersInjector(component);
    }
}
