package com.beldavio.android_app.ui.settings

import androidx.lifecycle.ViewModel
import app.data.users2.UserAccount
import app.data.users2.UserRepository
import app.prefs.AppPreferences
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Resets this device (DeviceResetFragment): DeviceResetContinuation signs the active user's device
 * out, or clears the app's data when no user is stored, and moves [state] along.
 */
class DeviceResetViewModel(
    val userRepository: UserRepository,
    preferences: AppPreferences,
) : ViewModel() {

    /** The app's preferences, a context over the application. */
    val context = preferences

    val state = MutableStateFlow(ResetState.IDLE)

    enum class ResetState { IDLE, RESETTING, RESET }
}

/** This device's uuid in the account: the users row's device_uuid column, which the DAOs read into bio. */
internal val UserAccount.deviceKey: String
    get() = bio.orEmpty()
