/*
 * Injects a CreateMeetingFragment with its androidInjector and a meeting view model factory, both
 * read from the shared AppComponentImpl.
 */
package app.injection;

import com.beldavio.android_app.ui.meet.manage.create.CreateMeetingFragment;

import dagger.android.AndroidInjector;

public final class CreateMeetingFragmentSubcomponent implements AndroidInjector {
    public final AppComponentImpl component;

    public CreateMeetingFragmentSubcomponent(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override // dagger.android.AndroidInjector
    public final void inject(Object obj) {
        CreateMeetingFragment createMeetingFragment = (CreateMeetingFragment) obj;
        AppComponentImpl appComponentImpl = this.component;
        createMeetingFragment.androidInjector = appComponentImpl.injector();
        // meetingViewModelFactoryProvider is asked on each injection, so whether fragments share
        // the result depends on that provider.
        createMeetingFragment.viewModelFactory = appComponentImpl.meetingViewModelFactoryProvider.get();
    }
}
