package app.contacts

import app.resource.ValueBox
import kotlinx.coroutines.flow.Flow

/**
 * Composable use case for observing contacts.
 */
interface ContactsFlowSupplier : () -> Flow<ValueBox<List<ContactEntity>>> {

    /**
     * Returns a flow of contacts for the active user.
     */
    override fun invoke(): Flow<ValueBox<List<ContactEntity>>>
}
