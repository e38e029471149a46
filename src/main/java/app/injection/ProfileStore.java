/*
 * Produces the injector for a YayFirebaseMessagingService: create checks its argument and returns
 * a YayFirebaseMessagingServiceMembersInjector holding the component.
 */
package app.injection;

import com.beldavio.android_app.firebase.YayFirebaseMessagingService;
import dagger.android.AndroidInjector;

// SubcomponentFactory
public final class ProfileStore implements AndroidInjector.Factory<Object> {
    public final AppComponentImpl component;

    public ProfileStore(AppComponentImpl component) {
        this.component = component;
    }

    /**
     * getClass on the cast argument makes null throw NullPointerException and a wrong type throw
     * ClassCastException.
     */
    @Override
    public AndroidInjector<Object> create(Object arg0) {
        ((YayFirebaseMessagingService) arg0).getClass();
        return new YayFirebaseMessagingServiceMembersInjector(component);
    }
}
