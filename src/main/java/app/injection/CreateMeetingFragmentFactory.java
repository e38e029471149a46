/*
 * Begins CreateMeetingFragment injection: create() type-checks the instance and returns a
 * CreateMeetingFragmentSubcomponent using the same AppComponentImpl.
 */
package app.injection;

import com.beldavio.android_app.ui.meet.manage.create.CreateMeetingFragment;

import dagger.android.AndroidInjector;

public final class CreateMeetingFragmentFactory implements AndroidInjector.Factory {
    public final AppComponentImpl component;

    public CreateMeetingFragmentFactory(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override // dagger.android.AndroidInjector.Factory
    public final AndroidInjector create(Object obj) {
        ((CreateMeetingFragment) obj).getClass();
        // Null or a different type throws before this line. Nothing about the fragment is kept.
        return new CreateMeetingFragmentSubcomponent(this.component);
    }
}
