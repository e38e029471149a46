/*
 * Immutable snapshot of call settings: a nullable caller id, many boolean switches, transfer
 * settings and an aux code. Every field has a default, mostly off, empty or a fresh
 * TransferSettings, so a bare CallSettings() is a valid starting value and changes are made with
 * copy().
 */
package app.callerid

import app.prefs.TransferSettings

data class CallSettings(
  val callerId: String? = null,
  val showCallerId: Boolean = false,
  val recordCalls: Boolean = false,
  val canToggleRecording: Boolean = false,
  val galreNix: Boolean = false,
  val available: Boolean = false,
  val allowAux: Boolean = false,
  val availableInQueues: Boolean = false,
  val defaultDialler: Boolean = false,
  val preferOnPlatform: Boolean = false,
  val callWaitingBeep: Boolean = false,
  val logCalls: Boolean = false,
  val transferSettings: TransferSettings = TransferSettings(),
  val auxCode: String = "",
  val dialpadMuted: Boolean = false,
  val processOutgoingCalls: Boolean = false,
  val auxCodeEnabled: Boolean = false
)
