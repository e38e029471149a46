/*
 * Fills a NewCallFragment's Android injector and its calls view-model factory from the shared
 * component, fetching each value when inject runs.
 */
package app.injection;

import com.beldavio.android_app.ui.call.NewCallFragment;
import dagger.android.AndroidInjector;

// MembersInjector
public final class NewCallFragmentMembersInjector implements AndroidInjector<Object> {
    public final AppComponentImpl component;

    public NewCallFragmentMembersInjector(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public void inject(Object instance) {
        // Any other type fails this cast with ClassCastException before any field is assigned.
        NewCallFragment withMembers = (NewCallFragment) instance;
        AppComponentImpl component = this.component;
        withMembers.androidInjector = component.injector();
        withMembers.viewModelFactory = component.callsViewModelFactoryProvider.get();
    }
}
