/*
 * Returns MeetOverviewFragmentMembersInjector objects bound to this factory's AppComponentImpl.
 * create checks the fragment's type and non-nullness and then discards the fragment.
 */
package app.injection;

import com.beldavio.android_app.ui.meet.manage.overview.MeetOverviewFragment;
import dagger.android.AndroidInjector;

public final class MeetOverviewFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final AppComponentImpl component;

    public MeetOverviewFragmentSubcomponentFactory(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public final AndroidInjector create(Object object) {
        MeetOverviewFragment module = (MeetOverviewFragment) object;
        // A null fragment throws NullPointerException. Each non-null call gets its own injector
        // built on the shared component.
        if (module != null) {
            return new MeetOverviewFragmentMembersInjector(this.component);
        }
        throw new NullPointerException();
    }
}
