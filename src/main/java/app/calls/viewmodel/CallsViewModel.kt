package app.calls.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.call.audio.AudioDevice
import app.calls.CallRepository
import app.calls.ParkingSlot
import users.UserRepository
import app.prefs.TransferSettings
import app.telvefen.data.TelveFenItem
import app.telvefen.data.TelveFenRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * @property userRepository used to determine if conference calls are allowed
 */
class CallsViewModel(
    private val callRepository: CallRepository,
    internal val telveFenRepository: TelveFenRepository,
    private val userRepository: UserRepository
) : ViewModel() {
    /**
     * Combines all state into a single screen state
     */
    val screenState = MediatorLiveData<ScreenState>()

    internal val foregroundCallLiveData = callRepository.activeCall

    private val transferringCallLiveData = callRepository.lastCall

    private val isMutedLiveData = MutableLiveData<Boolean>()

    private val audioDeviceLiveData = MutableLiveData<AudioDevice>()

    /**
     * Names of the audio devices
     */
    val deviceNamesLiveData = MutableLiveData<Map<AudioDevice, String>>()

    /**
     * Smart dial devices of the local user
     */
    private val telveFenDevicesLiveData = MutableLiveData<List<TelveFenItem>>()

    /**
     * Device of [telveFenDevicesLiveData] the foreground call is with
     */
    internal val callWithLiveData = MutableLiveData<TelveFenItem>()

    private val allowConferenceLiveData = MutableLiveData<Boolean>()

    /**
     * Starts collecting at once and holds TransferSettings() until the first parking slot value
     * arrives.
     */
    val state = callRepository.parkingSlotFlow
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            TransferSettings()
        )

    init {
        // Load conference permission and smart dial devices of the local user
        viewModelScope.launch(Dispatchers.IO) {
            // The user is read on IO, and the LiveData writes below assign value, which has to run
            // on the main thread, so they are switched to Main.
            userRepository.getLocalUser().also { user ->
                viewModelScope.launch(Dispatchers.Main) {
                    // A null user leaves this null, which the screen-state source turns into
                    // false.
                    allowConferenceLiveData.value = user?.allowConference
                    // Devices need a server user id; with no user or no id the list is empty.
                    telveFenDevicesLiveData.value =
                        if (user == null) listOf() else
                            user.serverUserId?.run {
                                telveFenRepository.getUserDevices(this, user.uuid)
                            } ?: listOf()
                    // Runs after the device list is set so it searches the loaded devices; null
                    // when no device data equals the foreground call's number or there is no
                    // foreground call.
                    callWithLiveData.value = telveFenDevicesLiveData.value?.find {
                        it.data == foregroundCallLiveData.value?.number
                    }
                }
            }
        }

        // Every source mutates the one ScreenState and reassigns it, so observers see each change
        // merged with the latest values of all other sources; the first event starts from
        // defaults.
        screenState.addSource(callRepository.callsById) { callsById ->
            (screenState.value ?: ScreenState()).also {
                // Takes all calls, active or not, in callsById's value order.
                it.calls = callsById.values.toList()
                screenState.value = it
            }
        }

        screenState.addSource(foregroundCallLiveData) { foregroundCall ->
            (screenState.value ?: ScreenState()).also {
                it.foregroundCall = foregroundCall
                screenState.value = it
            }
        }
        screenState.addSource(transferringCallLiveData) { transferringCall ->
            (screenState.value ?: ScreenState()).also {
                it.transferringCall = transferringCall
                screenState.value = it
            }
        }
        screenState.addSource(isMutedLiveData) { isMuted ->
            (screenState.value ?: ScreenState()).also {
                it.isMuted = isMuted
                screenState.value = it
            }
        }
        screenState.addSource(audioDeviceLiveData) { audioDevice ->
            (screenState.value ?: ScreenState()).also {
                it.audioDevice = audioDevice
                screenState.value = it
            }
        }
        screenState.addSource(callWithLiveData) { callWith ->
            (screenState.value ?: ScreenState()).also {
                it.callWith = callWith
                screenState.value = it
            }
        }
        screenState.addSource(allowConferenceLiveData) { allowConference ->
            (screenState.value ?: ScreenState()).also {
                // Null means conference is not allowed.
                it.allowConference = allowConference ?: false
                screenState.value = it
            }
        }
        screenState.addSource(telveFenDevicesLiveData) { telveFenDevices ->
            (screenState.value ?: ScreenState()).also {
                it.telveFenDevices = telveFenDevices
                screenState.value = it
            }
        }
    }

    /**
     * The failure travels in the Result so holdLongPressed can tell an HTTP 404 apart from other
     * errors.
     */
    suspend fun getAvailableParkingSlot(callee: String): Result<ParkingSlot?> =
        callRepository.getAvailableParkingSlot(callee)

    /**
     * The screen's mute state, as the in-call screen sets it.
     */
    fun setMuted(isMuted: Boolean) {
        isMutedLiveData.value = isMuted
    }

    /**
     * The audio route the call's audio manager reports, with the names of the devices available.
     */
    fun setAudioDevice(audioDevice: AudioDevice, deviceNames: Map<AudioDevice, String>) {
        // The names first: the screen reads them when the device change redraws it.
        deviceNamesLiveData.value = deviceNames
        audioDeviceLiveData.value = audioDevice
    }
}
