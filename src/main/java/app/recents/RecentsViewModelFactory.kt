/*
 * Builds the view models of this package from the repositories and services passed in, choosing
 * the constructor by which class the requested type can be assigned from.
 */
package app.recents

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bifrost.PresenceWebsocketService
import app.calls.CallApiHolder
import app.calls.CallRepository
import app.data.users2.UserRepository
import app.phonebook.PhoneBooksRepository as PhoneBookRepository

class RecentsViewModelFactory(
	private val userRepository: UserRepository,
	private val parkingRepository: CallApiHolder,
	private val callRepository: CallRepository,
	private val presenceService: PresenceWebsocketService,
	private val phoneBooksRepository: PhoneBookRepository,
) : ViewModelProvider.Factory {
	/**
	 * Each branch casts through Class.cast, which throws ClassCastException if the instance does
	 * not fit the requested type.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun <T : ViewModel> create(modelClass: Class<T>): T {
		with(modelClass) {
			// Branches are checked in order, so the first match wins; a class with no matching
			// branch throws IllegalArgumentException.
			return when {
				// The call API holder is passed on as the parking repository.
				isAssignableFrom(ParkingViewModel::class.java) -> {
					ParkingViewModel(parkingRepository, userRepository, presenceService)
						.let(modelClass::cast)
				}

				isAssignableFrom(CallHistoryViewModel::class.java) ->
					CallHistoryViewModel(callRepository, userRepository).let(modelClass::cast)

				isAssignableFrom(VoicemailViewModel::class.java) ->
					VoicemailViewModel(
						callRepository,
						userRepository,
						phoneBooksRepository
					).let(modelClass::cast)

				isAssignableFrom(OverviewViewModel::class.java) ->
					OverviewViewModel(callRepository).let(modelClass::cast)

				else -> throw IllegalArgumentException("ViewModel not found for class ${modelClass.simpleName}")
			}
		}
	}
}
