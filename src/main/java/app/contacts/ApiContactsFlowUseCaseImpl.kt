/*
 * Maps the active-user flow onto a flow of that user's contacts wrapped in ValueBox, switching
 * queries whenever the user changes.
 */
package app.contacts

import app.data.users2.UserFlowProvider
import app.resource.ErrorState
import app.resource.FixedValueBox
import app.resource.ValueBox
import com.beldavio.android_app.data.users.NoActiveUserException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class ApiContactsFlowUseCaseImpl(
    private val getActiveUserFlowUseCase: UserFlowProvider,
    private val contactsRepository: ContactsRepository,
) : ContactsFlowSupplier {

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(): Flow<ValueBox<List<ContactEntity>>> {
        // flatMapLatest cancels the previous user's contact observation when a new user value
        // arrives, so only the current user's list is emitted.
        return getActiveUserFlowUseCase().flatMapLatest { activeUser ->
            if (activeUser == null) {
                // No user yields one error with no value.
                flowOf(ErrorState(null, NoActiveUserException(null)))
            } else {
                contactsRepository.contactDao.observeContactsForUser(activeUser.uuid).map { FixedValueBox(it) }
            }
        }
    }
}
