package app.accounts

import androidx.lifecycle.ViewModel
import app.data.hunt_groups.GlobalSettingRepository
import app.data.users2.UserRepository
import kotlinx.coroutines.flow.Flow

/**
 * The accounts list: the screen loads the device's accounts through repository and marks the
 * active one, whose uuid selectedEmailFlow gives.
 */
class AccountsViewModel(
    val repository: UserRepository,
    val globalSettingRepository: GlobalSettingRepository
) : ViewModel() {

    val selectedEmailFlow: Flow<String?> = repository.preferences.userUuidFlow
}
