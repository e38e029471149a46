/*
 * Continuation that holds the state for ContactsRepository.editPBContact, namely the latest
 * resumed result and an integer label. On resumption it stores the result and calls editPBContact
 * again, passing itself.
 */
package app.contacts

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Editar PBContact
class EditPBContactContinuation(
    private val repository: ContactsRepository,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {


    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit and keeps the lower bits, so the resume point stored in label
        // survives.
        label = label or Int.MIN_VALUE

        // Re-enters the suspending function with this continuation as its state holder
        @Suppress("UNCHECKED_CAST")
        val editPBContact = repository::editPBContact as (Any?, Any?, Any?, Any?, Continuation<Any?>) -> Any?
        return editPBContact(null, null, null, null, this)
    }
}
