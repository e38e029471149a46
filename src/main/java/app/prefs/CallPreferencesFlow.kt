/*
 * Turns a stream of DataStore preference snapshots into CallPreferences values. Collecting it
 * subscribes to the upstream flow through a wrapping collector, which builds one CallPreferences
 * per snapshot and forwards it downstream. Nothing is cached, so each collection starts its own
 * upstream subscription.
 */
package app.prefs

import app.prefs.PreferenceKeys.auxCodeKey
import app.prefs.PreferenceKeys.defaultHandlerKey
import app.prefs.PreferenceKeys.preferOnPlatformKey
import app.prefs.PreferenceKeys.callWaitingBeepKey
import app.prefs.PreferenceKeys.logCallsKey
import app.prefs.PreferenceKeys.transferActionKey
import app.prefs.PreferenceKeys.longPressTransferActionKey
import app.prefs.PreferenceKeys.dialpadMutedKey
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CallPreferencesFlow(private val upstream: Flow<Preferences>) : Flow<CallPreferences> {
  override suspend fun collect(collector: FlowCollector<CallPreferences>) {
    upstream.collect(CallPreferencesCollector(collector))
  }

  class CallPreferencesCollector(private val collector: FlowCollector<CallPreferences>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
      // Absent keys fall back to false, or to an empty aux code. Transfer types are stored as enum
      // ordinals. An ordinal with no matching entry, such as 5 when TransferType has fewer
      // entries, or a negative one, makes getOrNull return null, so ATTENDED or UNATTENDED is used
      // instead of throwing.
      collector.emit(CallPreferences(
        defaultDialler = value[defaultHandlerKey] ?: false,
        preferOnPlatform = value[preferOnPlatformKey] ?: false,
        callWaitingBeep = value[callWaitingBeepKey] ?: false,
        logCalls = value[logCallsKey] ?: false,
        transferSettings = TransferSettings(
          defaultType = value[transferActionKey]?.let { ordinal ->
            TransferType.values().getOrNull(ordinal)
          } ?: TransferType.ATTENDED,
          longPressType = value[longPressTransferActionKey]?.let { ordinal ->
            TransferType.values().getOrNull(ordinal)
          } ?: TransferType.UNATTENDED
        ),
        auxCode = value[auxCodeKey] ?: "",
        dialPadMuted = value[dialpadMutedKey] ?: false,
        processOutgoingCalls = value[PreferenceKeys.processOutgoingCallsKey] ?: false
      ))
    }
  }
}
