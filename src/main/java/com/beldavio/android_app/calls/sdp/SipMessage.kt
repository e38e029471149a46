/*
 * Models a SIP message exchanged as JSON via Gson, and derives follow-up requests and responses
 * from it. Each build method creates a new SipMessage and copies headers such as call id, From/To,
 * Via and route from this one through fluent setters. Responses copy From/To unchanged. BYE,
 * re-INVITE and REFER instead swap From/To according to isOutbound. isOutbound is not serialized,
 * so setOutbound must be called before those builders or remoteContact are used. Most builders
 * dereference to, contact or sequence with !!, so they throw if those headers are absent.
 */
package com.beldavio.android_app.calls.sdp

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.call.model.AddressList
import app.call.model.CSeq
import app.call.model.NameAddr
import app.call.model.PartyAddress
import app.call.model.SipUri
import app.chat2.RandomCodeGenerator
import java.util.Locale

@Keep
class SipMessage {
    @SerializedName("device")
    private val device = "android"

    @SerializedName("use_websocket")
    private var useWebsocket = true

    @Transient
    var isOutbound = false
        private set

    @SerializedName("device_token")
    private var deviceToken: String? = null

    @SerializedName("code")
    var code: Int? = null

    @SerializedName("status")
    var status: String? = null

    @SerializedName("method")
    var method: String? = null

    @SerializedName("cseq")
    var sequence: CSeq? = null

    @SerializedName("request_uri")
    var requestUri: SipUri? = null

    @SerializedName("from")
    var from: NameAddr? = null

    @SerializedName("to")
    var to: NameAddr? = null

    @SerializedName("remote_party_id")
    var remoteParty: PartyAddress? = null

    @SerializedName("route")
    private var route: AddressList? = null

    @SerializedName("record_route")
    var recordRoute: AddressList? = null

    @SerializedName("call_id")
    var callId: String? = null

    @SerializedName("body")
    var body: String? = null

    @SerializedName("via")
    var via: List<Via>? = null

    @SerializedName("contact")
    var contact: NameAddr? = null

    @SerializedName("refer_to")
    private var referTo: NameAddr? = null

    @SerializedName("referred_by")
    private var referredBy: NameAddr? = null

    /**
     * Its setter is private and no method here sets it, so it only gets a value from deserialized
     * JSON.
     */
    @SerializedName("internal_call")
    var isInternalCall = false
        private set

    /**
     * Only filled from deserialized JSON; read by answeredExternally.
     */
    @SerializedName("reason")
    private var reason: String? = null

    @SerializedName("room_id")
    var roomId: String? = null

    @SerializedName("room_auth_token")
    var roomAuthToken: String? = null

    @SerializedName("transfer_target")
    var transferTarget: String? = null

    fun setOutbound(isOutbound: Boolean): SipMessage {
        this.isOutbound = isOutbound
        return this
    }

    fun setDeviceToken(deviceToken: String?): SipMessage {
        this.deviceToken = deviceToken
        return this
    }

    fun setRoute(route: AddressList?): SipMessage {
        this.route = route
        return this
    }

    fun withBody(body: String?): SipMessage {
        this.body = body
        return this
    }

    private fun withCode(code: Int): SipMessage {
        this.code = code
        return this
    }

    private fun withContact(contact: NameAddr?): SipMessage {
        this.contact = contact
        return this
    }

    fun setFrom(displayName: String?, user: String?, host: String?, tag: String?): SipMessage {
        from = NameAddr(SipUri(user, host), displayName, tag)
        return this
    }

    fun withMethod(method: String?): SipMessage {
        this.method = method
        return this
    }

    private fun withRecordRoute(recordRoute: AddressList?): SipMessage {
        this.recordRoute = recordRoute
        return this
    }

    fun setRequestUri(user: String?, host: String?): SipMessage {
        requestUri = SipUri(user, host)
        return this
    }

    fun setSequence(seq: Int, method: String?): SipMessage {
        sequence = CSeq(seq, method)
        return this
    }

    private fun withStatus(status: String?): SipMessage {
        this.status = status
        return this
    }

    fun setTo(displayName: String?, user: String?, host: String?): SipMessage {
        to = NameAddr(SipUri(user, host), displayName)
        return this
    }

    fun withCallId(callId: String?): SipMessage {
        this.callId = callId
        return this
    }

    private fun withVia(via: List<Via>?): SipMessage {
        this.via = via
        return this
    }

    private fun withFrom(from: NameAddr?): SipMessage {
        this.from = from
        return this
    }

    private fun withRequestUri(requestUri: SipUri?): SipMessage {
        this.requestUri = requestUri
        return this
    }

    private fun withSequence(sequence: CSeq?): SipMessage {
        this.sequence = sequence
        return this
    }

    private fun withTo(to: NameAddr?): SipMessage {
        this.to = to
        return this
    }

    fun withTransferTarget(transferTarget: String?): SipMessage {
        this.transferTarget = transferTarget
        return this
    }

    private fun withReferTo(referTo: NameAddr?): SipMessage {
        this.referTo = referTo
        return this
    }

    private fun withReferredBy(referredBy: NameAddr?): SipMessage {
        this.referredBy = referredBy
        return this
    }

    /**
     * Case-insensitive substring test. For example "Call Completed Elsewhere" gives true, and a
     * null reason gives false.
     */
    fun answeredExternally(): Boolean {
        return reason != null && reason!!.lowercase(Locale.ROOT).contains("call completed elsewhere")
    }

    /**
     * The ACK's request URI is the To address, and its CSeq keeps this message's number with
     * method ACK. The reverse call acts on this message's own recordRoute object, so that object
     * is changed too.
     */
    fun buildAck(): SipMessage {
        val to = to!!
        val route = recordRoute
        // The record-route is reversed in place and sent as the route.
        if (route != null) route.reverse()
        return SipMessage()
            .withMethod("ACK")
            .withRequestUri(to.getAddress())
            .withFrom(from)
            .withTo(to)
            .withContact(contact)
            .withCallId(callId)
            .withSequence(CSeq(sequence!!.getSeq(), "ACK"))
            .setDeviceToken(deviceToken)
            .setRoute(route)
    }

    /**
     * The request URI comes from the contact header, and route is reused (not recordRoute). For an
     * inbound call From/To are swapped so the local party is From.
     */
    fun buildBye(): SipMessage {
        return SipMessage()
            .withMethod("BYE")
            .withRequestUri(contact!!.getAddress())
            .withFrom(if (isOutbound) from else to)
            .withTo(if (isOutbound) to else from)
            .setRoute(route)
            .withCallId(callId)
            .withSequence(CSeq(sequence!!.getSeq(), "BYE"))
            .setDeviceToken(deviceToken)
    }

    /**
     * 481 response that mirrors this message's headers and body, with the CSeq method fixed to
     * INVITE whatever the original method was.
     */
    fun buildCallDoesNotExist(): SipMessage {
        return SipMessage()
            .withCode(481)
            .withStatus("Call Does Not Exist")
            .withFrom(from)
            .withTo(to)
            .withVia(via)
            .withRecordRoute(recordRoute)
            .withContact(contact)
            .withCallId(callId)
            .withSequence(CSeq(sequence!!.getSeq(), "INVITE"))
            .withBody(body)
            .setDeviceToken(deviceToken)
    }

    /**
     * CANCEL keeps the request URI, Via list and CSeq number of the request it cancels, changing
     * only the CSeq method.
     */
    fun buildCancel(): SipMessage {
        return SipMessage()
            .withMethod("CANCEL")
            .withRequestUri(requestUri)
            .withFrom(from)
            .withTo(to)
            .withVia(via)
            .setRoute(route)
            .withCallId(callId)
            .withSequence(CSeq(sequence!!.getSeq(), "CANCEL"))
            .setDeviceToken(deviceToken)
    }

    /**
     * 200 OK copying headers and body. Its CSeq is this message's own object, not a copy, so the
     * two messages share it.
     */
    fun buildOk(): SipMessage {
        return SipMessage()
            .withCode(200)
            .withStatus("OK")
            .withFrom(from)
            .withTo(to)
            .withVia(via)
            .withRecordRoute(recordRoute)
            .withContact(contact)
            .withCallId(callId)
            .withSequence(sequence)
            .withBody(body)
            .setDeviceToken(deviceToken)
    }

    /**
     * The CSeq number is copied unchanged. incrSequence is the method here that advances it.
     */
    fun buildReInvite(): SipMessage {
        return SipMessage()
            .withMethod("INVITE")
            .withRequestUri(requestUri)
            .withFrom(if (isOutbound) from else to)
            .withTo(if (isOutbound) to else from)
            .setRoute(route)
            .withCallId(callId)
            .withSequence(CSeq(sequence!!.getSeq(), "INVITE"))
            .withBody(body)
            .setDeviceToken(deviceToken)
    }

    /**
     * The target is wrapped as Refer-To, and Referred-By is the same local party placed in From.
     */
    fun buildRefer(targetAddress: SipUri): SipMessage {
        val referTo = NameAddr(targetAddress)
        return SipMessage()
            .withMethod("REFER")
            .withRequestUri(requestUri)
            .withFrom(if (isOutbound) from else to)
            .withTo(if (isOutbound) to else from)
            .setRoute(route)
            .withContact(contact)
            .withReferTo(referTo)
            .withReferredBy(if (isOutbound) from else to)
            .withCallId(callId)
            .withSequence(CSeq(sequence!!.getSeq(), "REFER"))
            .setDeviceToken(deviceToken)
    }

    /**
     * 486 response whose Contact is built from the To address only, without display name or tag.
     */
    fun buildReject(): SipMessage {
        return SipMessage()
            .withCode(486)
            .withStatus("Busy Here")
            .withFrom(from)
            .withTo(to)
            .withVia(via)
            .withRecordRoute(recordRoute)
            .withContact(NameAddr(to!!.getAddress()))
            .withCallId(callId)
            .withSequence(sequence)
            .setDeviceToken(deviceToken)
    }

    /**
     * 487 response whose CSeq number is supplied by the caller, paired with method INVITE, instead
     * of being taken from this message.
     */
    fun buildRequestTerminated(sequenceNo: Int): SipMessage {
        return SipMessage()
            .withCode(487)
            .withStatus("Request Cancelled")
            .withFrom(from)
            .withTo(to)
            .withVia(via)
            .withCallId(callId)
            .withSequence(CSeq(sequenceNo, "INVITE"))
            .setDeviceToken(deviceToken)
    }

    /**
     * 180 response. setTag is called on this message's own To object, which is then also placed in
     * the response, so both carry the new random tag.
     */
    fun buildRinging(): SipMessage {
        val to = to!!
        // Gives the local side a fresh random tag.
        to.setTag(randomString())
        return SipMessage()
            .withCode(180)
            .withStatus("Ringing")
            .withFrom(from)
            .withTo(to)
            .withVia(via)
            .withRecordRoute(recordRoute)
            .withContact(NameAddr(to.getAddress()))
            .withCallId(callId)
            .withSequence(sequence)
            .setDeviceToken(deviceToken)
    }

    /**
     * The party on the other end: To for an outbound call, From for an inbound one.
     */
    val remoteContact: NameAddr?
        get() = if (isOutbound) to else from

    /**
     * Prefers the remote-party-id user, falls back to remoteContact's user, and returns an empty
     * string if neither has one.
     */
    val remoteUser: String
        get() {
            if (remoteParty != null && remoteParty!!.getUser() != null) return remoteParty!!.getUser()!!
            return if (remoteContact != null && remoteContact!!.getUser() != null)
                remoteContact!!.getUser()!!
            else ""
        }

    val toUser: String?
        get() = to?.getUser()

    /**
     * Advances the CSeq in place. Messages built by buildOk, buildReject or buildRinging share
     * this CSeq object.
     */
    fun incrSequence(): SipMessage {
        sequence!!.increment()
        return this
    }

    companion object {
        /**
         * Fills every slot of the generator's buffer with a symbol drawn at random, so the string
         * length equals the buffer size.
         */
        fun randomString(): String {
            val generator = RandomCodeGenerator()
            val buffer = generator.buffer
            for (i in buffer.indices) {
                buffer[i] = generator.symbols[generator.random.nextInt(generator.symbols.size)]
            }
            return String(buffer)
        }
    }
}
