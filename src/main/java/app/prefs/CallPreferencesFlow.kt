package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CallPreferencesFlow(private val upstream: Flow<Preferences>) : Flow<CallPreferences> {
  override suspend fun collect(collector: FlowCollector<CallPreferences>) {
    upstream.collect(CallPreferencesCollector(collector))
  }

  class CallPreferencesCollector(private val collector: FlowCollector<CallPreferences>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
      // Missing keys fall back to defaults. Transfer types are stored as ordinals, and an
      // out-of-range ordinal falls back like a missing one, so reordering TransferType changes
      // which type stored values map to.
      collector.emit(CallPreferences(
        defaultDialler = value[defaultHandlerKey] ?: false,
        preferOnPlatform = value[preferOnPlatformKey] ?: false,
        callWaitingBeep = value[callWaitingBeepKey] ?: false,
        logCalls = value[logCallsKey] ?: false,
        transferSettings = TransferSettings(
          transferType = value[transferActionKey]?.let { ordinal ->
            TransferType.values().getOrNull(ordinal)
          } ?: TransferType.ATTENDED,
          altTransferType = value[longPressTransferActionKey]?.let { ordinal ->
            TransferType.values().getOrNull(ordinal)
          } ?: TransferType.UNATTENDED
        ),
        auxCode = value[auxCodeKey] ?: "",
        dialPadMuted = value[dialpadMutedKey] ?: false
      ))
    }
  }
}
