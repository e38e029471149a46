/*
 * Runs the audio side of a call. It saves the AudioManager mode, speakerphone and mute flags,
 * requests audio focus, plays ringtones and looping tones, and routes sound to Bluetooth,
 * earpiece, speaker or wired headset. start2 must run first: it records the saved state, requests
 * focus, brings up the Bluetooth headset profile proxy and then calls updateAudioDeviceState2.
 * That method rebuilds the device list, starts or stops SCO, applies the route and informs the
 * Listener. Playback methods check hasAudioFocus, and setHasAudioFocus resumes or halts whatever
 * player is held. The BluetoothManager's state and counters are read and written directly here, so
 * both classes share those transitions.
 */
package app.call.audio

import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.AssetFileDescriptor
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import app.call.audio.BluetoothManager.BluetoothState
import app.chat2.Logger2
import app.chat2.PermissionUtils
import app.chat2.ToneCompletionListener
import app.click.AudioFocusBuilderHelper
import app.prefs.PreferencesRepository
import com.beldavio.android_app.R
import java.io.IOException
import java.util.EnumMap

/**
 * A null listener means device changes are applied but reported to no one; ringtoneSettings
 * supplies the stored ringtone URI strings for the internal and external cases.
 */
class CallAudioManager(context: Context, private val listener: Listener?, private val ringtoneSettings: PreferencesRepository) {

    // --- Member Variables ---
    private val context: Context = context.applicationContext // Use application context
    private val audioManager: AudioManager =
        this.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * The BluetoothManager is built on the application context and handed this instance; its
     * state, adapter, proxy and receiver fields are driven from start2, stop2 and
     * updateAudioDeviceState2.
     */
    private val bluetoothManager = BluetoothManager(this.context.applicationContext, this)
    /**
     * Captured once per start2 and written back by stop2, so a call leaves the device's mode,
     * speakerphone and mute as it found them.
     */
    private var savedAudioMode: Int = 0
    private var savedSpeakerphoneOn: Boolean = false
    private var savedMicrophoneMute: Boolean = false
    /**
     * Guards start2 against a second start and stop2 against running without a start.
     */
    private var started: Boolean = false
    /**
     * Both ringtones stay referenced after play so setHasAudioFocus and stopRingtone can reach
     * them; only stopRingtone clears them.
     */
    private var ringtone: Ringtone? = null
    private var internalRingtone: Ringtone? = null
    private var soundEffectPlayer: MediaPlayer? = null
    /**
     * Zero means no effect is loaded, because Android never assigns 0 as a resource ID;
     * playSoundEffect2 compares against it to skip re-requesting the tone already set up.
     */
    private var soundEffectResId: Int = 0
    private var hasAudioFocus: Boolean = false
    private var selectedDevice: AudioDevice = AudioDevice.NONE
    /**
     * Bluetooth is the default preference, so a headset is taken once its SCO link is up; start2
     * resets it for every call.
     */
    private var userSelectedDevice: AudioDevice = AudioDevice.BLUETOOTH
    /**
     * Replaced by a new map on every updateAudioDeviceState2 rather than edited in place; EnumMap
     * keeps entries in enum order.
     */
    private var availableDevices: MutableMap<AudioDevice, String> = EnumMap(AudioDevice::class.java)

    // Store the request object used for API 26+
    private var audioFocusRequest: AudioFocusRequest? = null

    // Receives audio focus changes
    private val audioFocusListener = AudioFocusChangeListener(this)

    /**
     * Plays only with focus held. Each call creates a fresh MediaPlayer that is not stored in
     * soundEffectPlayer, so stopSoundEffect and setHasAudioFocus do not reach it.
     */
    fun playBusyTone() {
        if (!hasAudioFocus) {
            return
        }
        val usage = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING)
            .build()
        val busyTone = MediaPlayer.create(context, R.raw.wso_busy_tone, usage, 0)
        busyTone.setOnCompletionListener(ToneCompletionListener())
        busyTone.start()
    }

    @Synchronized
    fun playDisconnectTone() {
        // A null config makes playSoundEffect2 use its signalling attributes; like every effect
        // there, the tone loops until stopSoundEffect runs.
        playSoundEffect2(R.raw.wso_disconnect, null)
    }

    @Synchronized
    fun playRingbackTone() {
        // Unlike the other tones, ringback uses the voice-communication usage rather than
        // signalling.
        val usage = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
            .build()
        playSoundEffect2(R.raw.wso_ring_tone, usage)
    }

    /**
     * Returns hasAudioFocus, so false means either no ringtone could be resolved or focus is
     * missing. True does not prove a new start, since a ringtone already playing is left alone. If
     * the preference is blank and a ringtone from an earlier call is still held, that one is
     * reused, because the fallbacks only run on null.
     */
    @Synchronized
    fun playRingtone2(isInternal: Boolean): Boolean {
        Logger2.log(Log.DEBUG, TAG, "playRingtone(isInternal: $isInternal): hasAudioFocus=$hasAudioFocus")

        if (isInternal) {
            // Load the internal ringtone from the stored preference
            var ringtoneUri: Uri? = null
            val ringtoneUriStr = ringtoneSettings.getRingtonePreferenceBlocking(isInternal)

            // isNotBlank skips parsing for empty or whitespace-only strings, sending them straight
            // to the default-ringtone fallback.
            if (ringtoneUriStr.isNotBlank()) {
                ringtoneUri = Uri.parse(ringtoneUriStr)
                internalRingtone = RingtoneManager.getRingtone(context, ringtoneUri)
            }

            // Fallback to default if URI was blank or getRingtone failed
            if (internalRingtone == null) {
                val defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                internalRingtone =
                    defaultUri?.let { uri -> RingtoneManager.getRingtone(context, uri) }
                // Further fallback if default is also null
                if (internalRingtone == null) {
                    // Last fallback, used when the system default ringtone URI is missing or
                    // yields no Ringtone.
                    ringtoneUri = RingtoneManager.getValidRingtoneUri(context)
                    if (ringtoneUri != null) {
                        internalRingtone = RingtoneManager.getRingtone(context, ringtoneUri)
                    }
                }

                // If still null after fallbacks, return false
                if (internalRingtone == null) {
                    Logger2.log(Log.WARN, TAG, "playRingtone(isInternal: True): No internal ringtone found")
                    return false
                }
            }

            // Play only if not already playing and has focus
            if (hasAudioFocus && internalRingtone?.isPlaying == false) {
                Logger2.log(Log.DEBUG, TAG, "playRingtone(isInternal: True): streamType=${internalRingtone?.streamType}")
                internalRingtone?.play()
            }
        } else {
            // Load the external ringtone from the stored preference
            var ringtoneUri: Uri? = null
            // Same resolution chain as the internal branch, but keyed by the external preference
            // and held in the ringtone field.
            val ringtoneUriStr = ringtoneSettings.getRingtonePreferenceBlocking(isInternal)

            if (ringtoneUriStr.isNotBlank()) {
                ringtoneUri = Uri.parse(ringtoneUriStr)
                ringtone = RingtoneManager.getRingtone(context, ringtoneUri)
            }

            // Fallback to default if URI was blank or getRingtone failed
            if (ringtone == null) {
                val defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                ringtone = defaultUri?.let { uri -> RingtoneManager.getRingtone(context, uri) }
                // Further fallback if default is also null
                if (ringtone == null) {
                    ringtoneUri = RingtoneManager.getValidRingtoneUri(context)
                    if (ringtoneUri != null) {
                        ringtone = RingtoneManager.getRingtone(context, ringtoneUri)
                    }
                }

                // If still null after fallbacks, return false
                if (ringtone == null) {
                    Logger2.log(Log.WARN, TAG, "playRingtone(isInternal: False): No ringtone found")
                    return false
                }
            }

            // Play only if not already playing and has focus
            if (hasAudioFocus && ringtone?.isPlaying == false) {
                Logger2.log(Log.DEBUG, TAG, "playRingtone(isInternal: False): streamType=${ringtone?.streamType}")
                ringtone?.play()
            }
        }
        // Return the final state of audio focus
        return hasAudioFocus
    }

    @Synchronized
    fun playSoundEffect2(resId: Int, config: AudioAttributes?) {
        Logger2.log(Log.DEBUG, TAG, "playSoundEffect(): hasAudioFocus=$hasAudioFocus")

        // Makes repeat requests idempotent: a second playRingbackTone sees the ring tone's ID and
        // returns. A different ID, such as the disconnect tone, replaces the running effect.
        if (resId == soundEffectResId) {
            return
        }

        // stopSoundEffect also resets soundEffectResId to 0, so a failure below leaves no stale
        // ID.
        stopSoundEffect() // Stop any previous effect

        // Use provided config or default
        val actualConfig = config ?: AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING)
            .build()

        try {
            // The descriptor's offset and length address the resource inside the packaged file; it
            // is closed only after prepare has read what it needs.
            val afd: AssetFileDescriptor = context.resources.openRawResourceFd(resId)
            val player = MediaPlayer()
            player.setDataSource(
                afd.fileDescriptor,
                afd.startOffset,
                afd.length
            )
            player.setAudioAttributes(actualConfig)
            // Synchronous prepare, so the player is ready to start in the same call.
            player.prepare()
            afd.close()

            soundEffectPlayer = player
            soundEffectPlayer?.isLooping = true

            // Start only if focused
            if (hasAudioFocus) {
                // Without focus the player is prepared but idle; setHasAudioFocus(true) starts it
                // later.
                soundEffectPlayer?.start()
            }
            // Set last, so an IOException leaves the ID at 0 and the next request for the same
            // tone retries instead of being skipped.
            soundEffectResId = resId // Store resource ID *after* successful creation/prepare
        } catch (e: IOException) {
            Logger2.log(Log.ERROR, TAG, "playSoundEffect(): Failed to play ringback tone")
            Logger2.recordException(e)
            soundEffectPlayer = null
            soundEffectResId = 0
        }
    }

    // Resumes playback when focus is gained and stops it when focus is lost.
    @Synchronized
    fun setHasAudioFocus(newState: Boolean) {
        // Ringtones are stopped on loss and replayed from the start on gain, since Ringtone offers
        // no pause. The looping effect is paused and resumes where it left off.
        hasAudioFocus = newState
        if (newState) {
            if (ringtone?.isPlaying == false) {
                ringtone?.play()
            }
            if (internalRingtone?.isPlaying == false) {
                internalRingtone?.play()
            }
            if (soundEffectPlayer?.isPlaying == false) {
                soundEffectPlayer?.start()
            }
        } else {
            if (ringtone?.isPlaying == true) ringtone?.stop()
            if (internalRingtone?.isPlaying == true) internalRingtone?.stop()
            if (soundEffectPlayer?.isPlaying == true) soundEffectPlayer?.pause()
        }
    }

    /**
     * Order matters: state is saved before focus is requested and before any routing change, so
     * stop2 restores the pre-call values.
     */
    fun start2() {
        if (started) {
            Logger2.log(Log.WARN, TAG, "start(): Already running!")
            return
        }
        started = true

        // Save audio state
        this.savedAudioMode = audioManager.mode
        this.savedSpeakerphoneOn = audioManager.isSpeakerphoneOn
        this.savedMicrophoneMute = audioManager.isMicrophoneMute

        // Request audio focus
        val sdk = Build.VERSION.SDK_INT
        val listener = audioFocusListener
        val result2: Int

        // On API 26+ the request object is kept so stop2 can abandon that same request. Below 26
        // audioFocusRequest stays null, and stop2 uses that null to choose the deprecated abandon
        // call.
        if (sdk >= Build.VERSION_CODES.O) { // API 26+
            val usage = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build()
            val request = AudioFocusBuilderHelper.configure(
                AudioFocusRequestBuilderCompat.create().setAudioAttributes(usage)
            )
                .setOnAudioFocusChangeListener(listener)
                .build()
            this.audioFocusRequest = request

            result2 = audioManager.requestAudioFocus(request)

        } else { // API < 26 (Use deprecated method)
            // The pre-26 path asks for transient focus on the voice-call stream.
            @Suppress("DEPRECATION")
            result2 = audioManager.requestAudioFocus(
                listener,
                AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
            )
        }

        // Only an immediate grant sets focus; a delayed or failed request leaves it false, and
        // playback waits for setHasAudioFocus.
        if (result2 == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            this.hasAudioFocus = true
            Logger2.log(Log.DEBUG, TAG, "start(): AudioFocus request granted")
        } else {
            this.hasAudioFocus = false
            Logger2.log(Log.WARN, TAG, "start(): AudioFocus request not immediately granted")
        }

        // Initialize audio device preference and state
        userSelectedDevice = AudioDevice.BLUETOOTH
        selectedDevice = AudioDevice.NONE
        availableDevices.clear()

        // Start the Bluetooth headset profile proxy if possible
        val bluetoothManager = this.bluetoothManager
        Logger2.log(Log.DEBUG, BLUETOOTH_TAG, "start()")
        val bluetoothContext = bluetoothManager.context
        // Bluetooth comes up only with permission, an UNINITIALIZED manager, an adapter, off-call
        // SCO support and a granted proxy request. Every other path leaves the state
        // UNINITIALIZED, so the device list omits Bluetooth and stop2 skips Bluetooth teardown.
        if (!PermissionUtils.hasPermissions(bluetoothContext, arrayOf(PermissionUtils.bluetoothPermission))) {
            Logger2.log(Log.ERROR, BLUETOOTH_TAG, "start(): BLUETOOTH permission not granted")
        } else if (bluetoothManager.state != BluetoothState.UNINITIALIZED) {
            Logger2.log(Log.WARN, BLUETOOTH_TAG, "start(): BluetoothManager already started")
        } else {
            // Clears leftovers from an earlier session before a new proxy is requested.
            bluetoothManager.headsetProxy = null
            bluetoothManager.connectedDevice = null
            bluetoothManager.connectionAttempts = 0
            bluetoothManager.bluetoothAdapter = bluetoothManager.bluetoothSystemManager.adapter
            if (bluetoothManager.bluetoothAdapter == null) {
                Logger2.log(Log.WARN, BLUETOOTH_TAG, "start(): Device does not support Bluetooth")
            } else if (!bluetoothManager.audioManager.isBluetoothScoAvailableOffCall) {
                Logger2.log(Log.WARN, BLUETOOTH_TAG, "start(): Bluetooth SCO audio is not available off call")
            } else {
                val adapter = bluetoothManager.bluetoothAdapter!!
                Logger2.log(Log.DEBUG, BLUETOOTH_TAG,
                    "BluetoothAdapter:  enabled=${adapter.isEnabled}, state=${BluetoothManager.stateToString(adapter.state)}")
                // getProfileProxy returns false when the request cannot be made; the proxy itself
                // arrives later through profileListener.
                if (!bluetoothManager.bluetoothAdapter!!.getProfileProxy(bluetoothContext, bluetoothManager.profileListener, BluetoothProfile.HEADSET)) {
                    Logger2.log(Log.ERROR, BLUETOOTH_TAG, "start(): Failed to get Bluetooth Headset profile proxy")
                } else {
                    val filter = IntentFilter()
                    filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                    filter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED)
                    val receiver = bluetoothManager.headsetReceiver
                    // On API 33+ registration goes through ReceiverRegistrar, earlier through
                    // plain registerReceiver; both use bluetoothManager.context, the context stop2
                    // unregisters from.
                    if (sdk >= Build.VERSION_CODES.TIRAMISU) {
                        ReceiverRegistrar.register(bluetoothContext, receiver, filter)
                    } else {
                        bluetoothContext.registerReceiver(receiver, filter)
                    }
                    val profileState = bluetoothManager.bluetoothAdapter!!.getProfileConnectionState(BluetoothProfile.HEADSET)
                    Logger2.log(Log.DEBUG, BLUETOOTH_TAG,
                        "start(): HEADSET profileState=" + BluetoothManager.stateToString(profileState))
                    // The state becomes HEADSET_UNAVAILABLE whatever profileState says;
                    // profileState is only logged. That state makes the following update call
                    // bluetoothManager.updateDevice.
                    bluetoothManager.state = BluetoothState.HEADSET_UNAVAILABLE
                    Logger2.log(Log.DEBUG, BLUETOOTH_TAG, "start(): Bluetooth proxy started")
                }
            }
        }

        // Update available devices based on current state
        updateAudioDeviceState2()

        Logger2.log(Log.DEBUG, TAG, "start(): AudioManager started")
    }

    /**
     * Undoes start2 when the calls are over: the headset receiver and profile proxy are let go,
     * focus is abandoned and the saved mode, speakerphone and mute come back, so the next start2
     * saves and requests them afresh.
     */
    fun stop2() {
        if (!started) return
        started = false
        // The order is: stop SCO, unregister the headset receiver, close the proxy. Setting
        // UNINITIALIZED last lets the next start2 pass its already-started check.
        if (bluetoothManager.state != BluetoothState.UNINITIALIZED) {
            bluetoothManager.stopScoAudio()
            bluetoothManager.context.unregisterReceiver(bluetoothManager.headsetReceiver)
            bluetoothManager.bluetoothAdapter?.closeProfileProxy(BluetoothProfile.HEADSET, bluetoothManager.headsetProxy)
            bluetoothManager.state = BluetoothState.UNINITIALIZED
        }
        val request = audioFocusRequest
        // Abandons focus the same way it was requested; ringtones and effects are not stopped
        // here, that is left to stopRingtone and stopSoundEffect.
        @Suppress("DEPRECATION")
        if (request != null) audioManager.abandonAudioFocusRequest(request) else audioManager.abandonAudioFocus(audioFocusListener)
        audioFocusRequest = null
        hasAudioFocus = false
        audioManager.mode = savedAudioMode
        audioManager.isSpeakerphoneOn = savedSpeakerphoneOn
        audioManager.isMicrophoneMute = savedMicrophoneMute
    }

    @Synchronized
    fun stopRingtone() {
        if (ringtone?.isPlaying == true) {
            ringtone?.stop()
        }
        if (internalRingtone?.isPlaying == true) {
            internalRingtone?.stop()
        }
        ringtone = null
        internalRingtone = null
    }

    @Synchronized
    fun stopSoundEffect() {
        // Cleared first so the same tone can be requested again right after a stop; a released
        // player cannot be reused, hence the null.
        soundEffectResId = 0
        soundEffectPlayer?.let { player ->
            if (player.isPlaying) {
                player.stop() // Stop before releasing
            }
            player.release()
        }
        soundEffectPlayer = null
    }

    /**
     * This is the single place that decides routing. It drops a Bluetooth preference during SCO
     * teardown, rebuilds the device map, starts or stops SCO, then picks and applies a device. The
     * Listener is told only when the device or the list changed.
     */
    fun updateAudioDeviceState2() {
        Logger2.log(Log.DEBUG, TAG, "--- updateAudioDeviceState(): bluetoothState= ${bluetoothManager.state}")
        Logger2.log(Log.DEBUG,
            TAG,
            "Device status: available=$availableDevices, selected=$selectedDevice, userSelected=$userSelectedDevice"
        )

        // --- Bluetooth Logic ---
        if (userSelectedDevice == AudioDevice.BLUETOOTH && bluetoothManager.state == BluetoothState.SCO_DISCONNECTING) {
            Logger2.log(Log.DEBUG,
                TAG,
                "updateAudioDeviceState(): BT disconnecting, resetting user selection"
            )
            userSelectedDevice = AudioDevice.NONE // Reset preference if disconnecting
        }

        if (bluetoothManager.state == BluetoothState.HEADSET_AVAILABLE ||
            bluetoothManager.state == BluetoothState.HEADSET_UNAVAILABLE ||
            bluetoothManager.state == BluetoothState.SCO_DISCONNECTING) {
            // The state is read again after this call, so the rest of the method uses the
            // manager's current state.
            bluetoothManager.updateDevice()
        }

        // --- Update available devices map ---
        val newAudioDevices: MutableMap<AudioDevice, String> = EnumMap(AudioDevice::class.java)
        val bluetoothState = bluetoothManager.state
        if (bluetoothState == BluetoothState.SCO_CONNECTED || bluetoothState == BluetoothState.SCO_CONNECTING || bluetoothState == BluetoothState.HEADSET_AVAILABLE) {
            val connectedDevice = bluetoothManager.connectedDevice
            // The connected device's name is used when known, else a generic headset label.
            val btName: String =
                if (connectedDevice != null) {
                    connectedDevice.name
                } else {
                    bluetoothManager.context.getString(R.string.audio_device_bluetooth_headset)
                }
            newAudioDevices[AudioDevice.BLUETOOTH] = btName
        }
        newAudioDevices[AudioDevice.PHONE] = context.getString(R.string.audio_device_phone)
        newAudioDevices[AudioDevice.SPEAKER] = context.getString(R.string.audio_device_speaker)
        if (audioManager.isWiredHeadsetOn) {
            newAudioDevices[AudioDevice.WIRED_HEADSET] =
                context.getString(R.string.audio_device_wired_headset)
        }
        // toMap compares contents, not identity. For example, {PHONE, SPEAKER} before and
        // {BLUETOOTH, PHONE, SPEAKER} now gives true, while identical entries give false even
        // though a new map was built.
        var audioDevicesChanged = availableDevices.toMap() != newAudioDevices.toMap()
        availableDevices = newAudioDevices // Assign the new map
        // --- End devices map update ---

        val startScoAudio =
            (bluetoothState == BluetoothState.HEADSET_AVAILABLE && userSelectedDevice == AudioDevice.BLUETOOTH)
        val stopScoAudio =
            ((bluetoothState == BluetoothState.SCO_CONNECTED || bluetoothState == BluetoothState.SCO_CONNECTING) &&
                    userSelectedDevice != AudioDevice.NONE && userSelectedDevice != AudioDevice.BLUETOOTH)

        if (bluetoothState == BluetoothState.SCO_CONNECTED ||
            bluetoothState == BluetoothState.SCO_CONNECTING ||
            bluetoothState == BluetoothState.HEADSET_AVAILABLE) {
            Logger2.log(Log.DEBUG,
                TAG,
                "updateAudioDeviceState(): BT audio - start=$startScoAudio, stop=$stopScoAudio, bluetoothState=$bluetoothState"
            )
        }

        // Execute Bluetooth SCO start/stop
        if (stopScoAudio) {
            bluetoothManager.stopScoAudio()
            bluetoothManager.updateDevice()
        } else if (startScoAudio) {
            // Start SCO audio; on failure Bluetooth is dropped from the available devices
            val scoAudioManager = bluetoothManager.audioManager
            Logger2.log(Log.DEBUG, BLUETOOTH_TAG,
                "startScoAudio(): bluetoothState=${bluetoothManager.state}, connectionAttempts=${bluetoothManager.connectionAttempts}, isScoOn=: ${scoAudioManager.isBluetoothScoOn}")
            // Allows two attempts: the counter goes 0 to 1 on the first start and 1 to 2 on the
            // second, and a third request drops Bluetooth instead.
            if (bluetoothManager.connectionAttempts >= 2) {
                Logger2.log(Log.ERROR, BLUETOOTH_TAG, "startScoAudio(): BT SCO connection fail - no more attempts")
                // Removal edits the freshly built map, and forcing the changed flag makes sure the
                // Listener hears about the shorter list.
                availableDevices.remove(AudioDevice.BLUETOOTH)
                audioDevicesChanged = true
            } else if (bluetoothManager.state == BluetoothState.HEADSET_AVAILABLE) {
                Logger2.log(Log.DEBUG, BLUETOOTH_TAG,
                    "startScoAudio(): Starting BT SCO, waiting for ACTION_AUDIO_STATE_CHANGED...")
                // SCO_CONNECTING is set before startBluetoothSco, so a state update arriving
                // meanwhile is read against the connecting state.
                bluetoothManager.state = BluetoothState.SCO_CONNECTING
                scoAudioManager.startBluetoothSco()
                scoAudioManager.isBluetoothScoOn = true
                bluetoothManager.connectionAttempts++
                bluetoothManager.handler.postDelayed(bluetoothManager.timeoutRunnable, 4000L)
                Logger2.log(Log.DEBUG, BLUETOOTH_TAG,
                    "startScoAudio(): Done - bluetoothState=${bluetoothManager.state}, SCO is on: ${scoAudioManager.isBluetoothScoOn}")
            } else {
                Logger2.log(Log.ERROR, BLUETOOTH_TAG, "startScoAudio(): BT SCO connection fail - no headset available")
                availableDevices.remove(AudioDevice.BLUETOOTH)
                audioDevicesChanged = true
            }
        }

        // --- Determine the device: Bluetooth while SCO is connected, else user's choice, else Phone -> Speaker ---
        var deviceToSet = AudioDevice.BLUETOOTH
        // Bluetooth is routed only once SCO_CONNECTED. While connecting, a user who prefers
        // Bluetooth gets Phone, or Speaker on devices without telephony, until a later update sees
        // the link up.
        if (bluetoothManager.state != BluetoothState.SCO_CONNECTED) {
            // A wired headset is chosen only when the user picked it and it is still listed; an
            // unplugged choice falls back to Phone or Speaker.
            if (userSelectedDevice != AudioDevice.NONE && userSelectedDevice != AudioDevice.BLUETOOTH &&
                availableDevices.containsKey(userSelectedDevice)) {
                deviceToSet = userSelectedDevice
            } else {
                deviceToSet =
                    if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                        AudioDevice.PHONE
                    } else {
                        AudioDevice.SPEAKER
                    }
            }
        }

        // --- Apply diffs and set the device ---
        // Only change if the device differs from the current one OR the devices list changed
        if (deviceToSet != selectedDevice || audioDevicesChanged) {
            Logger2.log(Log.DEBUG, TAG, "setAudioDevice(): device=$deviceToSet")
            when (deviceToSet) {
                AudioDevice.BLUETOOTH -> {
                    audioManager.isWiredHeadsetOn = false
                    audioManager.isSpeakerphoneOn = false
                }

                AudioDevice.PHONE -> {
                    audioManager.isWiredHeadsetOn = false
                    audioManager.isSpeakerphoneOn = false
                }

                AudioDevice.SPEAKER -> {
                    audioManager.isWiredHeadsetOn = false
                    audioManager.isSpeakerphoneOn = true
                }

                AudioDevice.WIRED_HEADSET -> {
                    audioManager.isSpeakerphoneOn = false
                    audioManager.isWiredHeadsetOn = true
                }

                AudioDevice.NONE -> {
                    audioManager.isWiredHeadsetOn = false
                    audioManager.isSpeakerphoneOn = false
                }
            }

            selectedDevice = deviceToSet // Update the state
            Logger2.log(Log.DEBUG, TAG, "updateAudioDeviceState(): New device status - available=$availableDevices, selected=$deviceToSet")

            // The mutable map is passed, listener needs to handle it appropriately (potentially copy it)
            listener?.onAudioDeviceChanged(selectedDevice, availableDevices)
        }

        Logger2.log(Log.DEBUG, TAG, "--- updateAudioDeviceState(): Done")
    }

    /**
     * The device the user picked: it is used from now on while available (Bluetooth once its SCO
     * link is up).
     */
    @Synchronized
    fun selectAudioDevice(device: AudioDevice) {
        // NONE leaves an active SCO link in place, since stopping needs a choice other than NONE
        // and Bluetooth; the route stays Bluetooth while connected, else Phone or Speaker.
        userSelectedDevice = device
        updateAudioDeviceState2()
    }

    /**
     * onAudioDeviceChanged is called from updateAudioDeviceState2 only when the chosen device or
     * the listed devices change.
     */
    interface Listener {
        fun onAudioDeviceChanged(selectedAudioDevice: AudioDevice, availableAudioDevices: Map<AudioDevice, String>)
        fun onAudioFocusChanged(hasFocus: Boolean)
    }

    companion object {
        private const val TAG = "CallAudioManager"
        /**
         * Bluetooth steps run in this class log under this tag so they sit with the
         * BluetoothManager's own entries.
         */
        private const val BLUETOOTH_TAG = "BluetoothManager"
    }
}
