package app.data.users2

import kotlinx.coroutines.flow.Flow

/**
 * Being a function type, instances are invoked directly as provider().
 */
interface UserFlowProvider : () -> Flow<UserAccount?>
