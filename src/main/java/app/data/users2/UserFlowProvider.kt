package app.data.users2

import kotlinx.coroutines.flow.Flow

/**
 * Being a function type, instances are invoked directly as provider().
 */
interface UserFlowProvider : () -> Flow<UserAccount?> {
    /** The active user's flow, under the name the use cases call it by. */
    fun userFlow(): Flow<UserAccount?> = invoke()
}
