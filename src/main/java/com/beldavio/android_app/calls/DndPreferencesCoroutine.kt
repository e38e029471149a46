package com.beldavio.android_app.calls

import kotlinx.coroutines.flow.first
import app.prefs.PreferencesRepository

/**
 * Reads the saved Do Not Disturb preferences.
 */
class DndPreferencesCoroutine(val preferences: PreferencesRepository) {

	/**
	 * Returns the first value emitted by the preference flow.
	 */
	suspend fun load() = preferences.dndPreferencesFlow().first()
}
