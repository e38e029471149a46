/*
 * Produces the injector for a VoicemailFragment: create checks the argument and returns a
 * VoicemailFragmentMembersInjector that keeps only the component.
 */
package app.injection;

import com.beldavio.android_app.ui.recents.VoicemailFragment;
import dagger.android.AndroidInjector;

// SubcomponentFactory
public final class VoicemailFragmentSubcomponentFactory implements AndroidInjector.Factory<Object> {
    public final AppComponentImpl component;

    public VoicemailFragmentSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
    }

    /**
     * getClass on the cast argument makes null throw NullPointerException and a wrong type throw
     * ClassCastException.
     */
    @Override
    public AndroidInjector<Object> create(Object arg0) {
        ((VoicemailFragment) arg0).getClass();
        return new VoicemailFragmentMembersInjector(component);
    }
}
