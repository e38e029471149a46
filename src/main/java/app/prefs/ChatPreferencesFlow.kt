/*
 * Maps each DataStore preference snapshot to a ChatPreferences value by wrapping the downstream
 * collector around the upstream flow's collection.
 */
package app.prefs

import app.prefs.PreferenceKeys.chatMediaDownloadKey
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ChatPreferencesFlow(private val upstream: Flow<Preferences>) : Flow<ChatPreferences> {
  override suspend fun collect(collector: FlowCollector<ChatPreferences>) {
    upstream.collect(ChatPreferencesCollector(collector))
  }

  class ChatPreferencesCollector(private val collector: FlowCollector<ChatPreferences>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
      // The strategy is stored by enum constant name. A missing key, or a name that matches no
      // constant, yields WIFI_ONLY, so renaming a constant resets the stored choice.
      collector.emit(ChatPreferences(
          mediaDownloadStrategy = value[chatMediaDownloadKey]
              ?.let { strategyName ->
                MediaDownloadStrategy.values().firstOrNull { it.name == strategyName }
              } ?: MediaDownloadStrategy.WIFI_ONLY
      ))
    }
  }
}
