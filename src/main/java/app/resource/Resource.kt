package app.resource

/**
 * State based data model object.
 *
 * Actions between idle -> validation error or (submitting) -> (success or error) -> idle.
 */
sealed class Resource<SubmitData, Data> {
    object Idle : Resource<Any, Any>()

    /**
     * Submitting and ValidationError make isDone false, so submit() will not start another
     * submission from either.
     */
    data class Submitting<SubmitData>(
        val data: SubmitData? = null,
    ) : Resource<SubmitData, Any>()

    data class Success<Data>(
        val result: Data,
    ) : Resource<Any, Data>()

    /**
     * Error counts as done, and resetError() moves only from this state back to Idle.
     */
    data class Error(
        val exception: Throwable? = null,
        val message: String? = null,
    ) : Resource<Any, Any>()

    data class ValidationError(
        val message: String? = null,
    ) : Resource<Any, Any>()

    /** Can go to idle state after this event? */
    val isDone: Boolean
        get() = this !is ValidationError &&
                this !is Submitting
}
