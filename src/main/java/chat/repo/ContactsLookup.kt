package chat.repo

internal class ContactsLookup(
    private val repository: ChatRepository,
    private val userId: String,
) : Function0<List<ChatContact>> {
    /**
     * Local source for the resource. It is non-suspending, so it runs on the caller's thread.
     */
    override fun invoke(): List<ChatContact> = repository.chatContactDao.listContacts(userId)
}
