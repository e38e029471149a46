package app.settings

import androidx.lifecycle.ViewModel
import app.data.users2.UserRepository
import app.resource.Resource
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow

class ConnectDesktopViewModel(
    val userRepository: UserRepository,
    val gson: Gson,
) : ViewModel() {

    /**
     * Shared by both desktop requests, so a running one blocks the other.
     */
    val state = MutableStateFlow<Resource<Any?, Any?>>(Resource.Idle)
}
