package app.data.users

import app.api.ApiService
import app.data.users2.UserRepository
import app.resource.NetworkBoundResource
import app.resource.Resource2 as Resource
import kotlinx.coroutines.flow.Flow as f_2

class ShortCodesRepository
constructor(
    private val shortCodeDao: ShortCodeDao,
    private val yaypiService: ApiService,
    private val userRepository: UserRepository
) {

    /**
     * The uuid of the active account, whose short codes the screen lists.
     */
    val userUuidFlow get() = userRepository.userUuidFlow

    // Local rows are observed, then refreshed from the API. Each fetch replaces the user's whole
    // local set with the remote list, and the local argument is ignored.
    fun getUserShortCodesFlow(userUuid: String): f_2<Resource<List<ShortCodeDto>>> {
        return NetworkBoundResource.FetchFactory.create(
            loadFromDisk = {
                shortCodeDao.observeUserShortCodes(userUuid)
            },
            fetchFromNetwork = {
                val shortCodesResponse = yaypiService.listShortCodes(userUuid)
                shortCodesResponse.body
            },
            saveCallResult = { remote: List<ShortCodeDto>, local: List<ShortCodeDto>? ->
                shortCodeDao.updateAllForUser(userUuid, remote)
                // The short codes with the "parkretrieve" feature name the tenant's parking slots
                // (their "slot" detail is the slot number); the parking screen asks for these slot ids.
                val slotIds = remote.filter { it.featureValueOr("feature", null) == "parkretrieve" }.mapNotNull { it.featureValueOr("slot", null) }
                userRepository.preferences.putString("slot_ids", slotIds.joinToString(",").ifEmpty { null })
            }
        ).resultFlow
    }
}
