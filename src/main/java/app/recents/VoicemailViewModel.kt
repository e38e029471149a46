package app.recents

import android.media.MediaPlayer
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.calls.CallHistory
import app.calls.CallRepository
import app.data.users2.UserRepository
import app.mailbox.MailboxMessage
import app.phonebook.PhoneBooksRepository as PhoneBookRepository

class VoicemailViewModel(
        val callRepository: CallRepository,
        userRepository: UserRepository,
        phoneBooksRepository: PhoneBookRepository
    ) : ViewModel() {

        /**
         * Starts empty until a voicemail list is assigned.
         */
        val items          = mutableStateOf<List<MailboxMessage>>(emptyList())
        val selectedCall   = mutableStateOf<CallHistory?>(null)
        val deleteTarget   = mutableStateOf<Any?>(null)

        /**
         * One MediaPlayer is created per view model instance, at construction.
         */
        val mediaPlayer    = MediaPlayer()
        val playbackState  = mutableStateOf<String?>(null)
        val currentVoicemailId = mutableStateOf<String?>(null)

        /**
         * Null is a third state here, distinct from true and false.
         */
        val isLoading = mutableStateOf<Boolean?>(null)
        val errorState = mutableStateOf<String?>(null)
}
