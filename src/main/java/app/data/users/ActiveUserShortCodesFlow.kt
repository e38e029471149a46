/*
 * Feeds a collector the short-code resources for one user: a usable uuid delegates to the
 * repository stream, otherwise one error resource is emitted.
 */
package app.data.users

import app.resource.Resource2 as Resource
import com.beldavio.android_app.data.users.NoActiveUserException
import kotlinx.coroutines.flow.FlowCollector as g_2
import kotlinx.coroutines.flow.flowOf as h_2
import kotlinx.coroutines.flow.emitAll

class ActiveUserShortCodesFlow(repository: ShortCodesRepository) {

    private val repository: ShortCodesRepository

    init {
        this.repository = repository
    }

    suspend fun transform(
        flowCollector: g_2<Resource<List<ShortCodeDto>>>,
        userUuid: String?
    ) {
        // Null, empty and whitespace-only uuids all take the error branch, so the repository never
        // receives them.
        val flow = if (userUuid != null && !userUuid.isBlank()) {
            repository.getUserShortCodesFlow(userUuid)
        } else {
            h_2(Resource.error(null, NoActiveUserException(null)))
        }
        flowCollector.emitAll(flow)
    }
}
