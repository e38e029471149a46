/*
 * Produces the injector for a NewCallFragment: create checks the argument and returns a
 * NewCallFragmentMembersInjector that keeps only the component.
 */
package app.injection;

import com.beldavio.android_app.ui.call.NewCallFragment;
import dagger.android.AndroidInjector;

// SubcomponentFactory
public final class NewCallFragmentSubcomponentFactory implements AndroidInjector.Factory<Object> {
    public final AppComponentImpl component;

    public NewCallFragmentSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
    }

    /**
     * getClass on the cast argument makes null throw NullPointerException and a wrong type throw
     * ClassCastException.
     */
    @Override
    public AndroidInjector<Object> create(Object arg0) {
        ((NewCallFragment) arg0).getClass();
        return new NewCallFragmentMembersInjector(component);
    }
}
