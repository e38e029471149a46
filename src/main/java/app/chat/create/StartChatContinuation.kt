package app.chat.create

import com.google.android.material.snackbar.Snackbar
import com.beldavio.android_app.R
import com.beldavio.android_app.ui.chat.create.NewChatFragment
import logging.Logger2
import retrofit2.HttpException

/** Adds the user as a friend and opens a chat with them; a 403 shows a snackbar, other failures are logged. */
internal suspend fun StartChatContinuation(fragment: NewChatFragment, userId: String) {
    val viewModel = NewChatFragment.getViewModel(fragment)
    // This throws if the session has no user id, and it sits outside the try, so that failure is
    // not caught here.
    val currentUserId = viewModel.repository.session.userId()!!
    try {
        fragment.viewModel.repository.addFriend(currentUserId, userId, null)
        NewChatFragment.INITIAL_VALUE
        // The chat opens only after addFriend returns without throwing.
        fragment.openChat(currentUserId, "user", userId)
    } catch (e: Exception) {
        if (e is HttpException && e.code() == 403) {
            Snackbar.make(
                fragment.binding!!.root,
                R.string.token_expired,
                -1
            ).j()
        } else {
            Logger2.log(3, "NewChatFragment", "startChat(): " + e)
        }
    }
}
