package viewmodels

import androidx.lifecycle.ViewModel
import app.data.users.ActiveUserShortCodesFlow
import app.data.users.ShortCodeDto
import app.data.users.ShortCodesRepository
import app.resource.Resource2 as Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transformLatest

/**
 * The active account's short codes, following account switches; an error without data while no
 * account is active.
 */
class ShortCodesViewModel(
    shortCodesRepository: ShortCodesRepository
) : ViewModel() {

    private val shortCodesFlow = ActiveUserShortCodesFlow(shortCodesRepository)

    val liveData: Flow<Resource<List<ShortCodeDto>>> =
        shortCodesRepository.userUuidFlow.transformLatest { shortCodesFlow.transform(this, it) }
}
