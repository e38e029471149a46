/*
 * Runs one SIP call whose signalling travels as JSON over a WebSocket and whose audio runs on a
 * WebRTC peer connection. Every state change goes through stateHolder under its own lock, moving a
 * call from NEW into DIALLING or INCOMING, on to CONNECTED, and finally to ENDING and ENDED. An
 * outgoing call goes dial, offer and INVITE; handleResponse then applies the 200's answer in
 * answerWith and acknowledges it. An incoming call goes onIncoming, then answer with
 * AnswerSdpObserver. mSipMessage holds the dialog and most methods read it, so dial, onIncoming,
 * dnd or doesNotExist has to set it first; all SIP leaves through send, and disconnect tears
 * everything down once.
 */
package com.beldavio.android_app.calls

import app.data.users2.UserAccount
import android.content.Context
import android.util.Log
import app.call.state.CallSdpObserver
import app.call.state.CallState
import app.call.state.IceStateListener
import app.call.state.ResourceKeyHolder
import app.call.state.WebRtcDefaults
import app.call.state.WebSocketMessage
import com.google.gson.JsonParseException
import com.beldavio.android_app.R
import com.beldavio.android_app.calls.sdp.SipMessage
import app.chat2.JsonCodec
import app.chat2.Logger2
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.OkHttpClient
import okhttp3.Request
import org.webrtc.AudioTrack
import org.webrtc.PeerConnection
import org.webrtc.PeerConnection.IceConnectionState
import org.webrtc.PeerConnection.SignalingState
import org.webrtc.PeerConnectionFactory
import org.webrtc.SessionDescription
import app.compose.saveable.SimpleSdpObserver as SdpObserver2
import app.call.model.AddressAccessor
import app.call.model.SipUri

class Call(
    val context: Context,
    val callId: String,
    user: UserAccount,
    val deviceToken: String,
    val factory: PeerConnectionFactory,
    client: OkHttpClient,
    callService: CallService?,
    var sipUser: String,
    var conferenceId: String?,
    var sessionTag: String,
    val conference: Boolean,
) {
    /**
     * The user's host, username and tag fill the INVITE's From and request URI, and the tag also
     * goes into the SipUri built for a transfer.
     */
    val from: AddressAccessor = user
    val listener: CallListener? = callService

    /**
     * Both the lock and the holder of the call state: every transition checks and sets value while
     * synchronized on it, starting from NEW.
     */
    val stateHolder = ResourceKeyHolder().apply { value = CallState.NEW }
    /**
     * Set by the first remote description applied, in answer or answerWith, so later offers or
     * answers in the same call are not applied again; a 200 ending a reconnect clears it first.
     */
    val negotiating = AtomicBoolean(false)
    /**
     * Flipped by setHold; reconnect reads it to keep a held call muted.
     */
    val held = AtomicBoolean(false)
    val pendingCount = AtomicInteger(0)

    /**
     * Reset by the first setConnected, so elapsedSeconds and timestamp count from connection
     * rather than from construction.
     */
    var startTime = System.currentTimeMillis()
    /**
     * Overwritten by dial, onIncoming, dnd, reject, rejectForConference and a received CANCEL;
     * isActive and onClosed2 read it. Left at 9, the call counts as not active.
     */
    var endReason = 9

    /**
     * Incoming frames reach handleResponse through WebSocketListener; the socket itself is opened
     * by send.
     */
    val webSocketManager = WebSocketManager(
        context.getString(R.string.proxy_uri),
        client, WebSocketListener()
    )
    /**
     * The dialog's message, from which replies and new requests are built. Reading it before dial,
     * onIncoming, dnd or doesNotExist sets it throws, which displayName and secondaryText guard
     * against.
     */
    lateinit var mSipMessage: SipMessage
    /**
     * Replaced by createPeerConnection and set to null by disconnect and disconnectForConference.
     */
    var peerConnection: PeerConnection? = null
    var audioTrack: AudioTrack? = null

    /**
     * When set, displayName returns it without looking at the message.
     */
    var cachedName: String? = null
    var fallbackName: String? = null

    fun answer() {
        log(Log.DEBUG, "answer()")

        // Only an INCOMING call is answered. The state becomes ANSWERING first, so a repeated
        // answer() returns at the check, and a call that already has a connection stops right
        // after the state change.
        synchronized(stateHolder) {
            if (stateHolder.value !== CallState.INCOMING) return
            stateHolder.value = CallState.ANSWERING
            if (peerConnection != null) return

            createPeerConnection()

            // The stored INVITE's body is the remote offer; AnswerSdpObserver takes over from here
            // to create, apply and send the answer.
            if (negotiating.compareAndSet(false, true)) {
                val sdp = SessionDescription(SessionDescription.Type.OFFER, mSipMessage.body)
                val connection = peerConnection
                if (connection != null) {
                    connection.setRemoteDescription(AnswerSdpObserver(connection, this), sdp)
                }
            }
        }
    }

    fun createPeerConnection() {
        // Any earlier connection is closed first, so a reconnect leaves the call with only the new
        // one.
        peerConnection?.close()

        peerConnection = factory.createPeerConnection(
            WebRtcDefaults.peerConfig,
            object : IceStateListener() {
                override fun onIceConnectionChange(iceConnectionState: IceConnectionState?) {
                    Logger2.log(Log.DEBUG, "Call", "onIceConnectionChange(): $iceConnectionState")

                    // Only CONNECTED and DISCONNECTED reach the listener; other ICE states are
                    // just logged.
                    when (iceConnectionState) {
                        IceConnectionState.CONNECTED -> listener?.onIceConnected(this@Call)
                        IceConnectionState.DISCONNECTED -> listener?.onIceDisconnected(this@Call)
                        else -> { /* NOOP */ }
                    }
                }
            }
        )

        // The track is named after callId and uses the same constraints as the offers.
        val audioSource = factory.createAudioSource(audioConstraints)
        audioTrack = factory.createAudioTrack(callId, audioSource)

        // A track that stays disabled is only logged; it is still added to the connection.
        if (!audioTrack!!.enabled()) {
            log(Log.ERROR, "createPeerConnection() - audioTrack not enabled, enabling...")
            if (!audioTrack!!.setEnabled(true))
                log(Log.ERROR, "createPeerConnection() - Failed to enable audioTrack")

        }

        peerConnection!!.addTrack(audioTrack)
    }

    fun dial(target: String, transferTarget: String, replaces: String?) {
        log(Log.DEBUG, "dial()")

        // Only a NEW call dials; the lock is released before the message is built.
        synchronized(stateHolder) {
            if (stateHolder.value !== CallState.NEW) return
            stateHolder.value = CallState.DIALLING
        }

        // 2 for a fresh dial, 8 when it replaces another dialog.
        endReason = if (replaces == null) 2 else 8

        // The INVITE starts at sequence 1 with no body; the SDP offer fills the body before it is
        // sent.
        mSipMessage = SipMessage()
            .setOutbound(true)
            .withMethod("INVITE")
            .setRequestUri(target, from.tag)
            .setFrom(
                from.host,
                from.username,
                from.tag,
                SipMessage.randomString()
            )
            .setTo(target, target, from.tag)
            .withCallId(callId)
            .setSequence(1, "INVITE")
            .withBody(null)
            .withTransferTarget(transferTarget)
            .setDeviceToken(deviceToken)

        // A replacing dial makes no peer connection or offer and sends nothing here; the call is
        // marked CONNECTED straight away, outside the lock.
        if (replaces != null) {
            stateHolder.value = CallState.CONNECTED
            return
        }

        createPeerConnection()

        // On success the offer is applied locally and sent as the INVITE body; a failure to create
        // or apply it ends the call with an error.
        peerConnection!!.createOffer(object : SdpObserver2() {
            override fun onCreateSuccess(sessionDescription: SessionDescription) {
                peerConnection!!.setLocalDescription(this, sessionDescription)
                mSipMessage.body = sessionDescription.description
                send(mSipMessage, false)
            }

            override fun onCreateFailure(s: String) {
                Logger2.log(Log.ERROR, "SimpleSdpObserver", "$callId: onCreateFailure: $s")
                Logger2.recordException(RuntimeException("Call failed to connect"))
                notifyError(s)
                disconnect()
            }

            override fun onSetFailure(s: String) {
                Logger2.log(Log.ERROR, "SimpleSdpObserver", "$callId: onSetFailure: $s")
                Logger2.recordException(RuntimeException("Call failed to connect"))
                notifyError(s)
                disconnect()
            }

        }, audioConstraints)
    }

    fun disconnect() {
        Logger2.log(Log.DEBUG, "Call", "disconnect()")

        // The first caller moves the call to ENDING; any later or concurrent caller returns, so
        // the teardown and onCallEnded happen once per call.
        synchronized(stateHolder) {
            val state = stateHolder.value

            if (state === CallState.ENDING || state === CallState.ENDED)
                return

            stateHolder.value = CallState.ENDING
        }

        // The socket closes before the peer connection; send drops messages whenever the manager
        // reports closed or closing.
        webSocketManager.close()

        peerConnection?.close()
        peerConnection = null

        // ENDED is set before onCallEnded, so the listener sees the final state.
        synchronized(stateHolder) { stateHolder.value = CallState.ENDED }

        listener?.onCallEnded(this)
        Logger2.log(Log.DEBUG, "Call", "disconnect(): Done")
    }

    fun notifyError(s: String) {
        listener?.onCallError(this, s)
    }

    fun dnd(message: SipMessage) {
        // Unlike reject, this also accepts a NEW call, which has no dialog message yet, so the
        // received one is stored before the reject is built.
        synchronized(stateHolder) {
            if (listOf(CallState.NEW, CallState.INCOMING).contains(stateHolder.value).not()) return
            stateHolder.value = CallState.REJECTING
        }

        log(Log.DEBUG, "dnd()")

        endReason = 3
        mSipMessage = message.setDeviceToken(deviceToken)
        send(mSipMessage.buildReject(), false)
        disconnect()
    }

    fun doesNotExist(message: SipMessage) {
        log(Log.DEBUG, "doesNotExist()")

        // There is no state check: any call can be answered this way, and it disconnects
        // afterwards.
        mSipMessage = message.setDeviceToken(deviceToken)
        send(mSipMessage.buildCallDoesNotExist(), false)
        disconnect()
    }

    fun end() {
        log(Log.DEBUG, "end()")
        // Picks the SIP request that ends the call in its current state.
        val action = synchronized(stateHolder) {
            // The match is on CallState's declaration order, so reordering that enum changes which
            // request is sent; any other state sends nothing but still disconnects.
            when (stateHolder.value.ordinal) {
                2, 3, 5 -> "cancel"
                1 -> "reject"
                7 -> "bye"
                else -> null
            }
        }

        log(Log.DEBUG, "end(): state=${stateHolder.value}, action=$action")

        // With a conference id set, only a reject is sent.
        if (conferenceId == null || "reject" == action) {
            when (action) {
                "bye" -> {
                    // Only the BYE is a new request in the dialog, so only this branch raises the
                    // sequence before building it.
                    mSipMessage.incrSequence()
                    send(mSipMessage.buildBye(), false)
                }
                "cancel" -> send(mSipMessage.buildCancel(), false)
                "reject" -> send(mSipMessage.buildReject(), false)
            }
        }

        disconnect()
    }

    fun displayName(): String {
        // Order: a cached name, then the unknown string while no message is stored, then the
        // remote user.
        val name = cachedName
        if (name != null)
            return name
        if (!this::mSipMessage.isInitialized) {
            return context.getString(R.string.unknown)
        }

        var displayName: String? = null

        // A missing, blank or "anonymous" remote user is shown as unknown.
        val ru = remoteUser()
        displayName = ru
        if (ru == null || ru.isBlank() || "anonymous" == ru) {
            displayName = context.getString(R.string.unknown)
        }
        return displayName
    }

    /**
     * Get the display name of the remote party, falling back to the remote contact.
     *
     * @return display name of the remote party, null for a personal mailbox
     */
    fun remoteAddress(): String? {
        val displayName =
            if (mSipMessage.remoteContact?.getDisplayName() == "personal_mailbox")
                null
            else
                mSipMessage.remoteParty?.getDisplayName() ?: mSipMessage.remoteContact?.getDisplayName()

        return displayName
    }

    /**
     * The difference is turned into Int before the division drops the remainder; for example,
     * 125,400 ms since startTime gives 125.
     */
    val elapsedSeconds: Int
        get() = (System.currentTimeMillis() - startTime).toInt() / 1000

    /**
     * Throws if no message is stored yet; displayName checks that first.
     */
    fun remoteUser() = mSipMessage.remoteUser

    /** The call's id, as the notifications name it. */
    val id: String
        get() = callId

    /** The notifications' title: the display name. */
    fun primaryText(): String = displayName()

    /** The notifications' second line: the remote address, null for a personal mailbox or before the call is dialled or taken. */
    fun secondaryText(): String? = if (this::mSipMessage.isInitialized) remoteAddress() else null

    /** When the call started, in milliseconds since the epoch. */
    val timestamp: Long
        get() = startTime

    /** The photo of the remote party's contact, once a contact lookup finds one. */
    var photoUri: String? = null

    /**
     * The device the call is with (TelveFenItem.data): set when the call is moved to another device;
     * null until then.
     */
    var number: String? = null

    /** The parking slot the call was parked in. */
    val parkedSlot = AtomicInteger(0)

    /** The parking slot, as the park action (holdLongPressed) sets it. */
    val parkingSlot: AtomicInteger
        get() = parkedSlot

    /** The local user the call is made or taken as. */
    val address: UserAccount = user

    /** Whether the call is held (setHold). */
    val onHold: AtomicBoolean
        get() = held

    /**
     * The peer connection a reconnect negotiates on: set by reconnect() until the answer to its
     * re-INVITE is applied to it; null otherwise.
     */
    var pendingConnection: PeerConnection? = null

    /**
     * Renegotiates a connected call's media on a new peer connection, as after the network
     * changed: the new offer goes out in a re-INVITE, and the 200 answering it completes the move.
     */
    fun reconnect() {
        synchronized(stateHolder) {
            // A non-null pendingConnection marks a reconnect in flight, so a second one returns.
            // createPeerConnection closes the old connection and also makes the new one
            // peerConnection.
            if (stateHolder.value !== CallState.CONNECTED || pendingConnection != null) return
            createPeerConnection()
            pendingConnection = peerConnection
            // A held call keeps its new track disabled and offers with muteConstraints.
            if (held.get()) audioTrack!!.setEnabled(false)
        }
        log(Log.DEBUG, "reconnect()")
        pendingConnection!!.createOffer(CallSdpObserver(this), if (held.get()) muteConstraints else audioConstraints)
    }

    /**
     * Parks the call in the slot [shortCode] dials: a connected call is transferred (REFER) to it;
     * false when the call is not connected.
     */
    fun updateParkingCode(shortCode: String): Boolean {
        if (!isConnected) return false
        log(Log.DEBUG, "updateParkingCode($shortCode)")
        transfer(shortCode, null)
        return true
    }

    private fun log(level: Int, msg: String) {
        Logger2.log(level, "Call", "$callId: $msg")
    }

    val dialogId: String
        get() {
            // The doubled percent signs give literal %3B and %3D, the URL encodings of ';' and
            // '='. With callId abc and tags f1 and t2, the result is
            // abc%3Bfrom-tag%3Df1%3Bto-tag%3Dt2. Both From and To must be present.
            return String.format("%s%%3Bfrom-tag%%3D%s%%3Bto-tag%%3D%s",
                callId,
                mSipMessage.from!!.getTag(),
                mSipMessage.to!!.getTag())
        }

    fun handleResponse(message: SipMessage) {
        // The acknowledgement goes out before the call id check, so a message for another call is
        // acknowledged too; a message without a sequence throws here.
        webSocketManager.acknowledge(message.sequence!!.getSeq())
        if (message.callId != mSipMessage.callId) {
            Logger2.recordException(RuntimeException("SIP Message Call ID Mismatch"))
            return
        }

        // Requests are dispatched by method first; anything not handled here is treated as a
        // response by code.
        when (message.method) {
            "BYE" -> {
                send(message.setDeviceToken(deviceToken).buildOk(), false)
                disconnect()
                return
            }
            "CANCEL" -> {
                // The CANCEL gets its 200, then the pending INVITE is answered as terminated using
                // the CANCEL's sequence.
                endReason = if (message.answeredExternally()) 7 else 3
                send(message.buildOk(), false)
                send(mSipMessage.buildRequestTerminated(message.sequence!!.getSeq()), false)
                disconnect()
                return
            }
            "NOTIFY", "ACK" -> // We ignore ACK and NOTIFY
                return
        }

        val code = message.code
        // A message with neither a handled method nor a code is logged and dropped.
        if (code == null) {
            Logger2.log(Log.WARN, "Call", "No response code in message")
            return
        }

        when (code) {
            // No retry with credentials happens here; the call ends with the forbidden reason.
            407 -> {
                log(Log.WARN, "Authentication Required")
                notifyError(context.getString(R.string.call_reason_forbidden))
                disconnect()
            }
            // A 100 only updates the Via used for later messages.
            100 -> mSipMessage.via = message.via
            180 -> {
                // Only a DIALLING call moves to RINGING; a repeated 180, or one after connecting,
                // leaves handleResponse here.
                synchronized(stateHolder) {
                    if (stateHolder.value !== CallState.DIALLING) return
                    stateHolder.value = CallState.RINGING
                }

                mSipMessage.to!!.setTag(message.to!!.getTag())

                // Take over the response's Via address when one is set.
                if (message.via != null) {
                    mSipMessage.via = message.via
                }
                listener?.onRinging(this)
            }
            // A 183 applies its SDP as the answer. Because that sets negotiating, the later 200's
            // answerWith changes nothing, while setConnected and the ACK still run.
            183 -> {
                mSipMessage.to!!.setTag(message.to!!.getTag())
                answerWith(message)
            }
            200 -> {
                // The response tag may be null or empty.
                val responseTag = mSipMessage.to!!.getTag()
                if (responseTag.isNullOrEmpty()) {
                    mSipMessage.to!!.setTag(message.to!!.getTag())
                }

                if (message.remoteParty != null) {
                    mSipMessage.remoteParty = message.remoteParty
                    listener?.onRemoteUpdated(this)
                }

                if (pendingConnection != null) {
                    // The answer to a reconnect's re-INVITE: it is applied to the new connection.
                    pendingConnection = null
                    negotiating.set(false)
                }
                // The answer is applied before the call is marked connected, and then the ACK,
                // built from this 200, is sent.
                answerWith(message)
                setConnected()
                send(message.setDeviceToken(deviceToken).buildAck(), false)
            }
            // 202 Accepted, the usual answer to the REFER that transfer sends, ends this side of
            // the call.
            202 -> disconnect()
            403 -> {
                log(Log.WARN, "Call Forbidden Response Code")
                notifyError(context.getString(R.string.call_reason_forbidden))
                disconnect()
            }
            404 -> {
                log(Log.DEBUG, "Not Found")
                listener?.onCallFailed(this, context.getString(R.string.call_reason_not_found))
                disconnect()
            }
            408 -> {
                log(Log.DEBUG, "Timeout")
                listener?.onCallFailed(this, context.getString(R.string.call_reason_timeout))
                disconnect()
            }
            480 -> handleUnavailable()
            486 -> {
                log(Log.DEBUG, "User Busy")
                listener?.onCallFailed(this, context.getString(R.string.call_reason_unavailable))
                disconnect()
            }
            487 -> disconnect()
            488 -> {
                listener?.onCallFailed(this, context.getString(R.string.call_reason_not_acceptable_here))
                disconnect()
            }
            // Other 5xx codes reach the same outcome in the else branch: 504 / 100 is 5.
            500, 503, 502 -> {
                notifyError(context.getString(R.string.call_reason_server_error))
                disconnect()
            }
            603 -> handleUnavailable()
            else -> if (code / 100 == 5) {
                notifyError(context.getString(R.string.call_reason_server_error))
                disconnect()
            } else {
                // Any other code, for example 302, where 302 / 100 is 3, is recorded with the body
                // and ends the call as unexpected.
                val code = message.code
                val body = message.body
                val ret = "$callId: Call Unknown Response Code $code for id $callId: $body"
                Logger2.recordException(RuntimeException(ret))
                notifyError(context.getString(R.string.call_reason_unexpected))
                disconnect()
            }
        }
    }

    fun handleUnavailable() {
        log(Log.DEBUG, "Unavailable")
        listener?.onCallFailed(this, context.getString(R.string.call_reason_unavailable))
        disconnect()
    }

    fun onIncoming(message: SipMessage) {
        log(Log.DEBUG, "incoming()")

        synchronized(stateHolder) {
            // Only a NEW call takes an incoming INVITE; a duplicate INVITE for it returns here.
            if (stateHolder.value !== CallState.NEW) return
            stateHolder.value = CallState.INCOMING
        }

        // 8 when the INVITE carries a room id, 1 otherwise.
        endReason = if (message.roomId != null) 8 else 1

        // The INVITE becomes the dialog message; its body is the offer that answer() later
        // applies.
        mSipMessage = message.setDeviceToken(deviceToken)

        mSipMessage.recordRoute?.apply {
            // The received list, in its order, is the route set used for requests sent from
            // here.
            mSipMessage.setRoute(this)
        }

        // The ringing reply goes out at once; answer, reject or dnd decides what follows.
        send(mSipMessage.buildRinging(), false)
    }

    /**
     * False for end reasons 3, 5, 6, 7 and 9. A new call keeps 9 until dial sets 2 or 8 or
     * onIncoming sets 1 or 8; dnd's 3 or reject's 5 makes it false again.
     */
    val isActive: Boolean
        get() = 3 != endReason &&
                5 != endReason &&
                6 != endReason &&
                7 != endReason &&
                9 != endReason

    val isConnected: Boolean
        get() = stateHolder.value === CallState.CONNECTED

    fun transfer(target: String, transport: String?) {
        // The REFER is a new request in the dialog with a raised sequence; the call state is
        // untouched until the 202 answering it arrives.
        val targetContact = SipUri(target, from.tag, transport)
        mSipMessage.incrSequence()
        send(mSipMessage.buildRefer(targetContact), false)
    }

    fun reject() {
        synchronized(stateHolder) {
            // Only an INCOMING call can be rejected; REJECTING makes a second reject return here.
            if (stateHolder.value !== CallState.INCOMING) return
            stateHolder.value = CallState.REJECTING
        }

        log(Log.DEBUG, "reject()")

        endReason = 5
        send(mSipMessage.buildReject(), false)
        disconnect()
    }

    fun rejectForConference() {
        // The state is set to CONNECTED without any check. Because endReason 8 makes onClosed2
        // skip disconnect, closing the socket does not end this call, and onCallEnded is not
        // called here.
        synchronized(stateHolder) { stateHolder.value = CallState.CONNECTED }

        log(Log.DEBUG, "rejectForConference()")

        endReason = 8
        send(mSipMessage.buildReject(), false)
        disconnectForConference()
    }

    private fun disconnectForConference() {
        Logger2.log(Log.DEBUG, "Call", "disconnectForConference()")

        // Same teardown as disconnect, without the ENDING and ENDED states or the listener call.
        webSocketManager.close()

        peerConnection?.close()
        peerConnection = null

        Logger2.log(Log.DEBUG, "Call", "disconnectForConference(): Done")
    }

    fun sendDtmf(symbol: String): Boolean {
        // DTMF is only sent through the first sender that supports it.
        val senders = (peerConnection?.senders ?: emptyList())
        if (senders.isEmpty()) {
            Logger2.log(Log.WARN, "Call", "sendDtmf($symbol): Peer connection has no senders")
            Logger2.recordException(RuntimeException("sendDtmf($symbol): Peer connection has no senders"))
            return false
        }

        for (sender in senders) {
            val dtmfSender = sender.dtmf()
            if (dtmfSender != null && dtmfSender.canInsertDtmf()) {
                Logger2.log(Log.INFO, "Call", "inserting DTMF($symbol)")

                // Each tone lasts 100 ms with a 100 ms gap. The result of the first capable sender
                // is returned, and no later sender is tried.
                return if (dtmfSender.insertDtmf(symbol, 100, 100)) {
                    Logger2.log(Log.INFO, "Call", "sent DTMF($symbol)")
                    true
                } else {
                    Logger2.log(Log.ERROR, "Call", "failed to send DTMF($symbol)")
                    false
                }
            }
        }

        Logger2.log(Log.WARN, "Call", "sendDtmf($symbol): Peer connection has no DTMF-capable senders")
        Logger2.recordException(RuntimeException("sendDtmf($symbol): Peer connection has no DTMF-capable senders"))

        return false
    }

    fun setConnected() {
        synchronized(stateHolder) {
            // Only the first transition resets startTime, so elapsedSeconds counts from
            // connection.
            // A call that is ending or has ended (the 200 answering its own BYE) stays so.
            if (listOf(CallState.CONNECTED, CallState.ENDING, CallState.ENDED).contains(stateHolder.value)) return

            startTime = System.currentTimeMillis()
            stateHolder.value = CallState.CONNECTED
        }

        // Called outside the lock, once per transition into CONNECTED.
        listener?.onCallConnected(this)
    }

    fun setHold(hold: Boolean) {
        // Returns if the hold state already matches the request: with held false, setHold(true)
        // flips it and goes on, and a second setHold(true) returns here. Because held is updated
        // first, holding offers with muteConstraints and resuming offers with audioConstraints.
        if (held.compareAndSet(!hold, hold).not()) return

        log(Log.DEBUG, "setHold() - hold=$hold")

        // Holding makes the offer before muting the track; resuming unmutes the track before the
        // offer.
        if (hold) {
            peerConnection!!.createOffer(
                CallSdpObserver(this),
                if (held.get()) muteConstraints else audioConstraints
            )
            if (!audioTrack!!.setEnabled(false))
                log(Log.WARN, "setHold() - Failed to disable audioTrack")
        } else {
            if (!audioTrack!!.setEnabled(true))
                log(Log.WARN, "setHold() - Failed to enable audioTrack")
            peerConnection!!.createOffer(
                CallSdpObserver(this),
                if (held.get()) muteConstraints else audioConstraints
            )
        }
    }

    /**
     * Takes the route set and contact from [message] and sets its SDP as the
     * remote answer, once per call.
     */
    fun answerWith(message: SipMessage) {
        if (negotiating.compareAndSet(false, true)) {
            // The record route is reversed into the route set.
            message.recordRoute?.apply {
                mSipMessage.setRoute(reversed())
            }
            mSipMessage.contact = message.contact
            val sessionDescription = SessionDescription(
                SessionDescription.Type.ANSWER,
                message.body
            )
            // A connection that is already closed ends the call instead of taking the answer.
            if (peerConnection!!.signalingState() == SignalingState.CLOSED) {
                disconnect()
                return
            }

            peerConnection!!.setRemoteDescription(object : SdpObserver2() {
                override fun onSetFailure(s: String) {
                    // A failure on a closed connection ends the call without reporting an error.
                    if (peerConnection!!.signalingState() == SignalingState.CLOSED) {
                        disconnect()
                        return
                    }

                    Logger2.log(Log.ERROR, "SimpleSdpObserver", "$callId: onSetFailure(): $s")
                    Logger2.recordException(RuntimeException("Failed to set remote session description"))
                    notifyError(s)
                    disconnect()
                }
            }, sessionDescription)
        }
    }

    fun send(message: SipMessage, critical: Boolean) {
        // The message is serialized with Gson before the lock is taken; a message without a
        // sequence throws here.
        val s = JsonCodec.gson.toJson(message)
        val manager = webSocketManager
        val sequence = message.sequence!!.getSeq()
        // Queueing and the open check share the manager's lock, so concurrent sends cannot both
        // start a socket.
        synchronized(manager) {
            if (!manager.closed && !manager.closing) {
                // Among the callers here, only AnswerSdpObserver's 200 OK passes critical as true.
                manager.queue.add(WebSocketMessage(s, sequence, critical))
                val connected = manager.open
                if (connected) {
                    // Each send on an open socket schedules sendTask on the manager's executor.
                    manager.executor.execute(manager.sendTask)
                } else if (!manager.connecting && !connected) {
                    // Open the socket; queued messages go out once it is connected.
                    manager.connecting = true
                    // connecting is already set, so sends during the handshake only queue their
                    // message.
                    val request = Request.Builder().url(manager.url).build()
                    manager.webSocket = manager.client.newWebSocket(request, manager.SocketListener())
                }
            } else {
                Logger2.log(Log.WARN, "WebSocketManager", "send(): Socket closed - s=$s")
            }
        }
    }

    /**
     * Implemented by the CallService passed to the constructor; every callback receives this call.
     */
    interface CallListener {
        fun onIceDisconnected(call: Call)

        fun onRemoteUpdated(call: Call)

        fun onCallFailed(call: Call, reason: String)

        fun onCallError(call: Call, error: String)

        fun onIceConnected(call: Call)

        fun onCallEnded(call: Call)

        fun onRinging(call: Call)

        fun onCallConnected(call: Call)
    }

    inner class WebSocketListener : WebSocketManager.Listener {
        override fun onMessage2(s: String?) {
            try {
                // Only JSON parse errors are caught; anything handleResponse throws passes on.
                handleResponse(JsonCodec.gson.fromJson(s, SipMessage::class.java))
            }
            catch (e: JsonParseException) {
                log(Log.ERROR, "Failed to parse WebSocket message as SipMessage")
                Logger2.recordException(e)
            }
            log(Log.DEBUG, "WebSocketManager onMessage(): Done")
        }

        override fun onFailure2(throwable: Throwable?) {
            log(Log.WARN, "WebSocketManager onFailure() -> $throwable")

            synchronized(stateHolder) {
                // A connected call with nothing pending survives the socket failure; in any other
                // case it ends with a network error.
                if (stateHolder.value === CallState.CONNECTED && webSocketManager.hasPending().not()) {
                    return
                }
            }

            notifyError(context.getString(R.string.call_reason_network_error))
            disconnect()

            log(Log.WARN, "WebSocketManager onFailure(): Done")
        }

        override fun onClosed2() {
            log(Log.DEBUG, "WebSocketManager onClosed()")

            // Closing ends the call unless endReason is 8, as set by rejectForConference, a
            // replacing dial or an incoming INVITE with a room id.
            if (endReason != 8) {
                disconnect()
            }

            log(Log.DEBUG, "WebSocketManager onClosed(): Done")
        }
    }

    companion object {
        /**
         * Shared by all calls. muteConstraints serve the offers of a held call; audioConstraints
         * serve everything else, including the audio source and answers.
         */
        val audioConstraints = WebRtcDefaults.getOfferConstraints(true)
        val muteConstraints = WebRtcDefaults.getOfferConstraints(false)
    }
}
