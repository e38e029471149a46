/*
 * Injects a ConferenceOverviewFragment with the component's Android injector and a view-model
 * factory assembled on the spot from the application, the conference connector and the contacts
 * flow supplier.
 */
package app.injection;

import app.conference.ui.ConferenceViewModelFactory;
import com.beldavio.android_app.ui.conference.ConferenceOverviewFragment;
import dagger.android.AndroidInjector;

// MembersInjector
public final class ConferenceOverviewFragmentMembersInjector implements AndroidInjector<Object> {
    public final AppComponentImpl component;

    public ConferenceOverviewFragmentMembersInjector(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public void inject(Object instance) {
        ConferenceOverviewFragment withMembers = (ConferenceOverviewFragment) instance;
        AppComponentImpl component = this.component;
        withMembers.androidInjector = component.injector();
        // A new ConferenceViewModelFactory is built on every inject call, so each injected
        // fragment gets its own factory rather than a shared one.
        withMembers.viewModelFactory = new ConferenceViewModelFactory(component.application, component.conferenceConnectorProvider.get(), component.contactsFlowSupplierProvider.get());
    }
}
