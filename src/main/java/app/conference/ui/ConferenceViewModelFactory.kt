package app.conference.ui

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.conference.ConferenceConnector
import app.contacts.ContactsFlowSupplier

/**
 * The view model factory of the conference screens: the conference's members and the new
 * conference's invitees, both over the one ConferenceConnector.
 */
@Suppress("UNCHECKED_CAST")
class ConferenceViewModelFactory(
    private val application: Application,
    private val conferenceConnector: ConferenceConnector,
    private val getApiContactsFlowUseCase: ContactsFlowSupplier
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ConferenceViewModel::class.java)) {
            return ConferenceViewModel(application, conferenceConnector) as T
        } else if (modelClass.isAssignableFrom(CreateConferenceViewModel::class.java)) {
            return CreateConferenceViewModel(conferenceConnector, getApiContactsFlowUseCase) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }
}
