/*
 * Lookup step that returns, typed as Any, the DAO's observable contacts for key on each call.
 */
package app.contacts

class RepositoryLookupThunk(
    private val repository: ContactsRepository,
    private val key: String
) : Function0<Any> {

    override fun invoke(): Any {
        return repository.contactDao.observeContactsForUser(key)
    }
}
