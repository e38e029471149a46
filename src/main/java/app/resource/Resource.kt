package app.resource

/**
 * State based data model object.
 *
 * Actions between idle -> validation error or (submitting) -> (success or error) -> idle.
 */
sealed class Resource<out SubmitData, out Data> {
    object Idle : Resource<Nothing, Nothing>()

    /**
     * Submitting and ValidationError make isDone false, so submit() will not start another
     * submission from either.
     */
    data class Submitting<SubmitData>(
        val data: SubmitData? = null,
    ) : Resource<SubmitData, Nothing>()

    data class Success<Data>(
        val result: Data,
    ) : Resource<Nothing, Data>() {
        /** The result under the name the screens read it by. */
        val data: Data get() = result
    }

    /**
     * Error counts as done, and resetError() moves only from this state back to Idle.
     */
    data class Error(
        val exception: Throwable? = null,
        val message: String? = null,
    ) : Resource<Nothing, Nothing>() {
        /** The message under the name the screens read it by. */
        val errorMessage: String? get() = message
    }

    data class ValidationError(
        val message: String? = null,
    ) : Resource<Nothing, Nothing>()

    /** Can go to idle state after this event? */
    fun isDone(): Boolean =
        this !is ValidationError &&
                this !is Submitting

    /** Whether a new request may start from this state: none is in flight. */
    fun canSubmit(): Boolean = isDone()
}
