/*
 * Starts CreateConferenceFragment injection: create() verifies the instance type and returns a
 * CreateConferenceFragmentSubcomponent built on the same AppComponentImpl.
 */
package app.injection;

import com.beldavio.android_app.ui.conference.CreateConferenceFragment;

import dagger.android.AndroidInjector;

public final class CreateConferenceFragmentFactory implements AndroidInjector.Factory {
    public final AppComponentImpl component;

    public CreateConferenceFragmentFactory(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override // dagger.android.AndroidInjector.Factory
    public final AndroidInjector create(Object obj) {
        ((CreateConferenceFragment) obj).getClass();
        // A null argument or another type throws before this point. The fragment is not retained.
        return new CreateConferenceFragmentSubcomponent(this.component);
    }
}
