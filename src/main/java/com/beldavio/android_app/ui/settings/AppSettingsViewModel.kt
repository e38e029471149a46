package com.beldavio.android_app.ui.settings

import androidx.lifecycle.ViewModel
import app.data.users2.UserRepository
import app.prefs.AppPreferences

/**
 * The app-settings screen's model, built by SettingsViewModelFactory from the account repository
 * and the app preferences; no screen in the tree reads further members from it.
 */
class AppSettingsViewModel(
    val userRepository: UserRepository,
    val preferences: AppPreferences,
) : ViewModel()
