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
        // A chat not held yet gets its members when it is fetched, with its first message (its member row
        // would fail the foreign key, and the exception would end the chat socket's request subscription).
        if (repo.chatDao.getGroup(channelId) == null) return
        repo.chatDao.insertMembers(listOf(ChatGroupMember(channelId, memberId)))
    }
}
