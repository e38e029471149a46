/*
 * Picks the rooms flow for a user. When a user is given, a RoomsFlowFetcher keyed by that user's
 * uuid builds the flow, and flowOn runs its upstream work on Dispatchers.IO. Without a user, the
 * result is a one-item flow holding an error Resource.
 */
package app.meet

import app.data.users2.UserAccount
import app.resource.Resource2 as Resource
import com.beldavio.android_app.data.users.NoActiveUserException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

class ActiveUserRoomsFlow(private val repository: RoomsRepository) {
    // Rooms of the signed-in user, or a NoActiveUserException error when nobody is signed in.
    operator fun invoke(user: UserAccount?) =
        user?.let {
            (
                RoomsFlowFetcher(
                    repository,
                    it.uuid,
                )
            ).create().flowOn(Dispatchers.IO)
        } ?: flowOf(Resource.error(null, NoActiveUserException(null)))
}
