/*
 * Mutable snapshot of the calls screen, with a default for every field until something sets it.
 */
package app.calls.viewmodel

import app.call.audio.AudioDevice
import app.telvefen.data.TelveFenItem
import com.beldavio.android_app.calls.Call

/**
 * Combined state of the calls screen
 */
data class ScreenState(
    var calls: List<Call> = listOf(),
    var foregroundCall: Call? = null,
    var transferringCall: Call? = null,
    var isMuted: Boolean = false,
    var audioDevice: AudioDevice = AudioDevice.NONE,
    var callWith: TelveFenItem? = null,
    var allowConference: Boolean = false,
    var telveFenDevices: List<TelveFenItem> = listOf()
) {
    /**
     * Calls that are currently active
     */
    val activeCalls get() = calls.filter { it.isActive }.toList()

    /**
     * Counts by filtering calls again on each read, so it follows later changes to calls.
     */
    val activeCallCount get() = activeCalls.size
}
