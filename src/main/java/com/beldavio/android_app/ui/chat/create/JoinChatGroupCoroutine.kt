/*
 * Joins an existing chat channel through the fragment's view model and reports the outcome.
 * Success shows a confirmation, pops back to home and then sends the new-chat result with type
 * "channel"; failure logs the exception and shows an error snackbar. fragment.binding must be
 * non-null when the join returns, or the !! throws.
 */
package com.beldavio.android_app.ui.chat.create

import android.util.Log
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.beldavio.android_app.R
import app.chat.create.SimpleChatUiModel

internal class JoinChatGroupCoroutine(
    private val fragment: NewChatSelectFragment,
    private val joinTarget: SimpleChatUiModel,
) {
    suspend fun run() {
        val result =
            fragment.viewModel.run {
                joinChannel(joinTarget.userUuid, joinTarget.chatUuid)
            }

        if (result.isSuccess) {
            // The target's user uuid goes in as the item id, while the chat uuid is passed
            // separately to the result.
            val itemId = joinTarget.userUuid
            val type = "channel"

            Snackbar
                .make(fragment.binding!!.root, fragment.getString(R.string.new_chat_group_success), Snackbar.LENGTH_SHORT)
                .show()

            fragment.findNavController().navigate(R.id.pop_to_home)

            NewChatFragment.sendNewChatResult(fragment, itemId, type, joinTarget.chatUuid)
        } else {
            logErrorThrowable("Failed to join chat group: ", result.exceptionOrNull(), Log.ERROR, TAG)

            Snackbar
                .make(fragment.binding!!.root, fragment.getString(R.string.new_chat_group_error), Snackbar.LENGTH_SHORT)
                .show()
        }
    }

    private companion object {
        const val TAG = "NewChatSelectFragment"
    }
}
