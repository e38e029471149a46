/*
 * Injects a CreateConferenceFragment. Besides the androidInjector, it assembles a
 * ConferenceViewModelFactory from the component's application plus a ConferenceConnector and a
 * ContactsFlowSupplier fetched from their providers.
 */
package app.injection;

import com.beldavio.android_app.ui.conference.CreateConferenceFragment;

import app.conference.ConferenceConnector;
import app.contacts.ContactsFlowSupplier;
import app.conference.ui.ConferenceViewModelFactory;

import dagger.android.AndroidInjector;

public final class CreateConferenceFragmentSubcomponent implements AndroidInjector {
    public final AppComponentImpl component;

    public CreateConferenceFragmentSubcomponent(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override // dagger.android.AndroidInjector
    public final void inject(Object obj) {
        CreateConferenceFragment createConferenceFragment = (CreateConferenceFragment) obj;
        AppComponentImpl appComponentImpl = this.component;
        createConferenceFragment.androidInjector = appComponentImpl.injector();
        ConferenceConnector conferenceConnector = appComponentImpl.conferenceConnectorProvider.get();
        ContactsFlowSupplier contactsFlowSupplier = appComponentImpl.contactsFlowSupplierProvider.get();
        // Unlike the other injectors here, this one constructs a new view model factory on each
        // injection instead of reading one from a provider, so two injected fragments never share
        // one. The connector and supplier may still be shared, depending on their providers.
        createConferenceFragment.viewModelFactory = new ConferenceViewModelFactory(appComponentImpl.application, conferenceConnector, contactsFlowSupplier);
    }
}
