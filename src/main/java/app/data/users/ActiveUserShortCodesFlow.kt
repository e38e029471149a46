package app.data.users

import app.resource.Resource
import com.beldavio.android_app.data.users.NoActiveUserException
import tc.g_2
import tc.h_2

class ActiveUserShortCodesFlow(repository: ShortCodesRepository) {

    private val repository: ShortCodesRepository

    init {
        this.repository = repository
    }

    suspend fun transform(
        flowCollector: g_2<Resource<List<ShortCodeDto>>>,
        userUuid: String?
    ) {
        // A null or blank uuid never reaches the repository. Instead a single error Resource
        // carrying NoActiveUserException is emitted.
        val flow = if (userUuid != null && !userUuid.isBlank()) {
            repository.getUserShortCodesFlow(userUuid)
        } else {
            h_2(Resource.error(null, NoActiveUserException(null)))
        }
        R0.g_2.l(flow, flowCollector)
    }
}
