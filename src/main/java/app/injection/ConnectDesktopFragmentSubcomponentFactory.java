/*
 * Produces the injector for a ConnectDesktopFragment: create checks the argument and returns a
 * ConnectDesktopFragmentMembersInjector that holds the component, not the fragment.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.ConnectDesktopFragment;
import dagger.android.AndroidInjector;

// SubcomponentFactory
public final class ConnectDesktopFragmentSubcomponentFactory implements AndroidInjector.Factory<Object> {
    public final AppComponentImpl component;

    public ConnectDesktopFragmentSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
    }

    /**
     * getClass on the cast argument makes null throw NullPointerException and a wrong type throw
     * ClassCastException before an injector exists.
     */
    @Override
    public AndroidInjector<Object> create(Object arg0) {
        ((ConnectDesktopFragment) arg0).getClass();
        return new ConnectDesktopFragmentMembersInjector(component);
    }
}
