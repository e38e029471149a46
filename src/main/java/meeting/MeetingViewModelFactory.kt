/*
 * Builds the meeting view models from the repositories and use cases given to the constructor.
 * ViewModelProvider calls create with the requested class, and the chain of checks picks the first
 * view model type that the request can hold. A class outside the five handled types ends in an
 * exception naming it.
 */
package meeting

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.call.MeetingRoomViewModel
import app.call.room.MeetingConnectionRepository
import app.contacts.ContactsFlowSupplier
import app.data.users2.UserFlowProvider
import app.meet.AnonymousRoomUseCase
import app.meet.RoomUseCase
import app.meet.RoomsRepository
import app.meet.create.CreateMeetingViewModel
import app.meet.overview.MeetOverviewViewModel
import editmeeting.EditMeetingViewModel
import meetingdetails.MeetingDetailsViewModel

/**
 * The view model factory of the meeting screens: the room list, the new meeting, details and edit screens
 * and the meeting room. Each branch builds one concrete view model and casts it to the requested T.
 */
@Suppress("UNCHECKED_CAST")
class MeetingViewModelFactory(
    private val application: Application,
    private val roomsRepository: RoomsRepository,
    private val meetingConnectionRepository: MeetingConnectionRepository,
    private val getRoomUseCase: RoomUseCase,
    private val getActiveUserFlowUseCase: UserFlowProvider,
    private val getApiContactsFlowUseCase: ContactsFlowSupplier,
    private val getAnonymousRoomUseCase: AnonymousRoomUseCase
) : ViewModelProvider.Factory {

    /**
     * The checks run in order, and the first match wins; a request for a supertype such as
     * ViewModel itself matches the first branch.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom asks whether the requested class can hold a MeetOverviewViewModel, not
        // whether the two classes are equal.
        if (modelClass.isAssignableFrom(MeetOverviewViewModel::class.java)) {
            // modelClass.cast checks the instance against the requested class at run time before
            // the unchecked cast to T.
            return modelClass.cast(MeetOverviewViewModel(roomsRepository)) as T
        } else if (modelClass.isAssignableFrom(CreateMeetingViewModel::class.java)) {
            return modelClass.cast(
                CreateMeetingViewModel(
                    application,
                    getActiveUserFlowUseCase,
                    roomsRepository,
                    getApiContactsFlowUseCase
                )
            ) as T
        } else if (modelClass.isAssignableFrom(EditMeetingViewModel::class.java)) {
            return modelClass.cast(
                EditMeetingViewModel(
                    application,
                    getActiveUserFlowUseCase,
                    roomsRepository,
                    getRoomUseCase,
                    getApiContactsFlowUseCase
                )
            ) as T
        } else if (modelClass.isAssignableFrom(MeetingDetailsViewModel::class.java)) {
            return modelClass.cast(
                MeetingDetailsViewModel(application, getRoomUseCase, getApiContactsFlowUseCase)
            ) as T
        } else if (modelClass.isAssignableFrom(MeetingRoomViewModel::class.java)) {
            return modelClass.cast(
                MeetingRoomViewModel(getAnonymousRoomUseCase, meetingConnectionRepository)
            ) as T
        }
        // Only reached when no branch matched; the message carries the requested class name.
        throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }
}
