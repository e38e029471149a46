package chat.repo

import app.chat.contact.ChatGroupMember

internal class AddLocalChannelMemberBlocking(
    private val repo: ChatRepository,
    private val channelId: String,
    private val memberId: String
) {
    /**
     * Suspends until the DAO call returns; no value is passed back.
     */
    suspend operator fun invoke() {
        repo.chatDao.insertMembers(listOf(ChatGroupMember(channelId, memberId)))
    }
}
