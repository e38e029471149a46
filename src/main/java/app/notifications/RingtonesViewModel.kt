package app.notifications

import android.app.Application
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import app.prefs.PreferencesRepository
import app.prefs.RingtoneFlow
import kotlinx.coroutines.Job

class RingtonesViewModel(appContext: Application, val preferencesRepository: PreferencesRepository) :
    ViewModel() {
    val context: Context = appContext
    val playingState: MutableState<Boolean> = mutableStateOf(true)
    /**
     * One player per view model, created at construction.
     */
    val mediaPlayer = MediaPlayer()
    val ringtones = mutableMapOf<String, Uri>()
    var job: Job? = null
    /**
     * Must be assigned before it is read, or access throws.
     */
    lateinit var selectedRingtone: String
    var ringtoneItem: RingtoneFlow? = null
    /**
     * Read by useDefaultRingtone when writing preferences.
     */
    var isDefault: Boolean = false

    /** The "no ringtone" switch: on while no ringtone is chosen (the same state as playingState). */
    val noRingtoneSelected: MutableState<Boolean>
        get() = playingState

    /** Whether this screen sets the internal ringtone (the flag useDefaultRingtone writes with). */
    var ringtonePreference: Boolean
        get() = isDefault
        set(value) {
            isDefault = value
        }

    /** Where the chosen ringtones are kept. */
    val ringtoneSettings: PreferencesRepository
        get() = preferencesRepository

    /** The chosen ringtone of this screen's kind, as stored. */
    var ringtoneFlow: RingtoneFlow
        get() = ringtoneItem!!
        set(value) {
            ringtoneItem = value
        }

    /** The device's ringtones with the chosen one, for the screen. */
    lateinit var ringtoneUiModel: Flow<RingtonesUiModel>

    /** The uri of the ringtone playing as a preview, null when none plays. */
    var selectedRingtoneUri: String? = null

    override fun onCleared() {
        mediaPlayer.release()
        super.onCleared()
    }
}
