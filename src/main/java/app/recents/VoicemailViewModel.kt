package app.recents

import android.media.MediaPlayer
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.calls.CallHistory
import app.calls.CallRepository
import app.data.users2.UserRepository
import app.mailbox.MailboxMessage
import mailbox.MailboxUserDetails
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

        /** The user's mailboxes (the voicemail overview). */
        val mailboxes = mutableStateOf<List<MailboxUserDetails>>(emptyList())

        /** The name and number of the mailbox whose messages currentVoicemailId lists. */
        val inboxName = mutableStateOf<String?>(null)
        val contactMobilePhoneNumber = mutableStateOf<String?>(null)

        /** The mailbox's messages: items under the name the voicemail screen clears them by. */
        val voicemails get() = items

        val selectedVoicemail = mutableStateOf<MailboxMessage?>(null)

        /** The message in the media player, and how far it has played, in seconds. */
        val playingVoicemail = mutableStateOf<MailboxMessage?>(null)
        val playbackPosition = mutableStateOf<Int?>(null)

        override fun onCleared() {
            mediaPlayer.release()
            super.onCleared()
        }
}
