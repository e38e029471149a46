/*
 * Builds a click handler that starts an outbound call to the given extension through CallService,
 * passing the fragment's local user id.
 */
package app.chat.compose

import com.beldavio.android_app.calls.CallService
import com.beldavio.android_app.ui.chat.messages.ChatViewFragment

fun StartCallAction(fragment: ChatViewFragment, extension: String): () -> Unit
{
    return {
        val fragment = fragment
        val context = fragment.requireContext()
        CallService.OutboundIntents.start(context,extension ,fragment.viewModel.localUserId)
    }
}
