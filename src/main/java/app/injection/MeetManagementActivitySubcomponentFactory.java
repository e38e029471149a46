/*
 * Returns a new FilledCloseIconHelper as the injector for a MeetManagementActivity. The factory
 * holds no component; a wrong type throws ClassCastException and null throws NullPointerException.
 */
package app.injection;

import com.beldavio.android_app.ui.meet.manage.MeetManagementActivity;
import dagger.android.AndroidInjector;

public final class MeetManagementActivitySubcomponentFactory implements AndroidInjector.Factory {
    @Override
    public final AndroidInjector create(Object object) {
        MeetManagementActivity activity = (MeetManagementActivity) object;
        if (activity != null) {
            return new FilledCloseIconHelper();
        }
        throw new NullPointerException();
    }
}
