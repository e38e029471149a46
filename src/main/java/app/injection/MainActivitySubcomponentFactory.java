/*
 * Creates MainActivityMembersInjector objects bound to this factory's AppComponentImpl. create
 * checks the activity's type and that it is non-null, but keeps no reference to it.
 */
package app.injection;

import com.beldavio.android_app.ui.MainActivity;
import dagger.android.AndroidInjector;

public final class MainActivitySubcomponentFactory implements AndroidInjector.Factory {
    public final AppComponentImpl component;

    public MainActivitySubcomponentFactory(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public final AndroidInjector create(Object object) {
        MainActivity module = (MainActivity) object;
        // A null activity throws NullPointerException. Each non-null call returns a separate
        // injector.
        if (module != null) {
            return new MainActivityMembersInjector(this.component);
        }
        throw new NullPointerException();
    }
}
