package media

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.users.ShortCodesRepository
import viewmodels.ShortCodesViewModel

/**
 * The view model factory of the short codes screen: builds its ShortCodesViewModel from the
 * short codes repository.
 */
@Suppress("UNCHECKED_CAST")
class MediaRepository(
    private val shortCodesRepository: ShortCodesRepository
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ShortCodesViewModel::class.java)) {
            return ShortCodesViewModel(shortCodesRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
