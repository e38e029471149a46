/*
 * Creates a chat group from the members selected in the fragment's view model and reports the
 * outcome. It stops with a snackbar when no member is selected; otherwise it calls createGroup
 * with the current user's chat uuid, which must be set in preferences. Success shows a message,
 * pops to home and sends a "channel" result carrying the new group's uuid, while failure logs and
 * shows an error.
 */
package com.beldavio.android_app.ui.chat.create

import android.util.Log
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.beldavio.android_app.R
import app.chat.contact.ChatGroupMembers

internal class TryCreateGroupCoroutine(
    private val fragment: NewChatGroupMembersFragment,
) {
    suspend fun run() {
        val state = fragment.viewModel.selectedIdsState
        if (state.value.isEmpty()) {
            Snackbar
                .make(fragment.binding!!.root, R.string.new_chat_error_invalid_name, Snackbar.LENGTH_SHORT)
                .show()

            return
        }

        val chatId = fragment.viewModel.chatRepository.preferences.chatUserUuid!!

        val result = fragment.viewModel.createGroup(chatId)

        if (result.isSuccess) {
            val type = "channel"

            // The cast assumes a successful result holds ChatGroupMembers; its group's uuid
            // becomes the contact id sent with the result.
            val chatResult = result.getOrNull() as ChatGroupMembers

            val contactId = chatResult.group.uuid

            Snackbar
                .make(fragment.binding!!.root, fragment.getString(R.string.new_chat_success), Snackbar.LENGTH_SHORT)
                .show()

            fragment.findNavController().navigate(R.id.pop_to_home)

            NewChatFragment.sendNewChatResult(fragment, chatId, type, contactId)
        } else {
            logErrorThrowable("Failed to create chat group: ", result.exceptionOrNull(), Log.ERROR, TAG)

            Snackbar
                .make(fragment.binding!!.root, fragment.getString(R.string.new_chat_error), Snackbar.LENGTH_SHORT)
                .show()
        }
    }

    private companion object {
        const val TAG = "NewChatGroupMembersFragment"
    }
}
