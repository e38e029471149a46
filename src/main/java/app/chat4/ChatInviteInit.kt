/*
 * Removes a conversation's members from the contact list and from the view model's selected ids,
 * and yields an empty loading resource until both inputs have data.
 */
package app.chat4

import app.chat.contact.ChatContact
import app.chat.contact.ChatConversation
import app.resource.Resource2
import kotlinx.coroutines.flow.update

class ChatInviteInit(
    private val viewModel: ChatInviteViewModel,
) {
    operator fun invoke(
        r1: Resource2<List<ChatContact>>,
        r2: Resource2<ChatConversation>
    ): Resource2<List<ChatContact>> {
        return if (r1.data == null || r2.data == null) {
            Resource2.loadingEmpty()
        } else {
            val conversationMember = r2.data!!.members.map {
                it.uuid
            }
            val contacts = r1.data ?: emptyList()
            // For example, members {a} and selection {a, b} leave {b}, so nobody already in the
            // chat stays selected.
            viewModel.selectedMemberIds.update { selectedUuids ->
                selectedUuids.filter { uuid ->
                    conversationMember.none { it == uuid }
                }.toHashSet()
            }
            Resource2.replaceData(r1, contacts.filter {
                !conversationMember.contains(it.uuid)
            })
        }
    }

}
