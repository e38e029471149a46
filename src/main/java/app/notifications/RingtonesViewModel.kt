package app.notifications

import android.app.Application
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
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
}
