/*
 * Converts each DataStore preference snapshot into DoNotDisturbPreferences. Collecting subscribes
 * to the upstream flow with a collector that builds one value per snapshot and forwards it
 * downstream. Updates therefore arrive for as long as the upstream keeps emitting.
 */
package app.prefs

import app.prefs.PreferenceKeys.doNotDisturbKey
import app.prefs.PreferenceKeys.doNotDisturbUseGlobalKey
import app.prefs.PreferenceKeys.doNotDisturbAllowInternalKey
import app.prefs.PreferenceKeys.allowChatsKey
import app.prefs.PreferenceKeys.allowVoicemailsKey
import app.prefs.PreferenceKeys.forceChatsKey
import app.prefs.PreferenceKeys.showMissedCallsKey
import app.prefs.PreferenceKeys.auxCodeKey
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DndPreferencesFlow(private val upstream: Flow<Preferences>) : Flow<DoNotDisturbPreferences> {
  override suspend fun collect(collector: FlowCollector<DoNotDisturbPreferences>) {
    upstream.collect(DndPreferencesCollector(collector))
  }

  class DndPreferencesCollector(private val collector: FlowCollector<DoNotDisturbPreferences>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
      // Missing keys default to false and to an empty aux code, except allowVoicemails, which
      // defaults to true. With nothing stored, disallowVoicemails on the result is therefore false
      // while disallowChats is true.
      collector.emit(DoNotDisturbPreferences(
          useGlobalDnd = value[doNotDisturbUseGlobalKey] ?: false,
          doNotDisturb = value[doNotDisturbKey] ?: false,
          allowInternalCalls = value[doNotDisturbAllowInternalKey] ?: false,
          allowChats = value[allowChatsKey] ?: false,
          allowVoicemails = value[allowVoicemailsKey] ?: true,
          forceChats = value[forceChatsKey] ?: false,
          showMissedCalls = value[showMissedCallsKey] ?: false,
          auxCode = value[auxCodeKey] ?: ""
      ))
    }
  }
}
