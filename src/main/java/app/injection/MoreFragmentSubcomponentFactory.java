/*
 * Produces the injector for a MoreFragment: create checks the argument and returns a
 * MoreFragmentMembersInjector that keeps only the component.
 */
package app.injection;

import com.beldavio.android_app.ui.settings.MoreFragment;
import dagger.android.AndroidInjector;

// SubcomponentFactory
public final class MoreFragmentSubcomponentFactory implements AndroidInjector.Factory<Object> {
    public final AppComponentImpl component;

    public MoreFragmentSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
    }

    /**
     * getClass on the cast argument makes null throw NullPointerException and a wrong type throw
     * ClassCastException.
     */
    @Override
    public AndroidInjector<Object> create(Object arg0) {
        ((MoreFragment) arg0).getClass();
        return new MoreFragmentMembersInjector(component);
    }
}
