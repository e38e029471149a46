/*
 * Parses a fixed INVITE with JsonCodec.gson, then serializes each reply the message builds with
 * the same Gson. wire reparses that output into a JsonObject, so the assertions read the JSON keys
 * that go over the socket. The ringing reply's To tag is carried into the OK and the BYE, which
 * ties all three to one dialog.
 */
package com.beldavio.android_app.calls.sdp

import app.chat2.JsonCodec
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test

/**
 * An incoming call on the SIP websocket: the INVITE the proxy sends is read into a SipMessage with
 * the app's Gson, and the answers the app builds from it go back as JSON inside the same dialog.
 */
class SipMessageTest {
    /**
     * The same Gson both reads the INVITE and writes the replies.
     */
    private val gson = JsonCodec.gson

    private val invite = """
        {"method": "INVITE", "request_uri": {"user": "201", "host": "pbx.test"},
         "from": {"address": {"user": "301", "host": "pbx.test"}, "display_name": "Alice", "tag": "a1"},
         "to": {"address": {"user": "201", "host": "pbx.test"}},
         "remote_party_id": {"uri": {"user": "0151234", "host": "pbx.test"}, "display_name": "Alice"},
         "call_id": "c-42", "cseq": {"seq": 7, "method": "INVITE"},
         "via": [{"branch": "z9hG4bK1", "host": "proxy.test", "port": 5060, "transport": "WS"}],
         "contact": {"address": {"user": "301", "host": "10.0.0.9"}},
         "body": "v=0"}
    """

    /**
     * Serializing and then reparsing lets the tests check snake_case keys such as "call_id" rather
     * than Kotlin properties.
     */
    private fun wire(message: SipMessage): JsonObject = JsonParser.parseString(gson.toJson(message)).asJsonObject

    @Test
    fun incomingInviteIsAnsweredInItsDialog() {
        // setDeviceToken returns the message, and the token comes back as device_token in the
        // replies.
        val message = gson.fromJson(invite, SipMessage::class.java).setDeviceToken("device-1")
        assertEquals("INVITE", message.method)
        // remoteUser comes from remote_party_id ("0151234"), not from the From user "301".
        assertEquals("0151234", message.remoteUser)
        assertEquals("201", message.toUser)

        val ringing = wire(message.buildRinging())
        // The 180 reply echoes the INVITE's call_id, its CSeq number 7, the Via branch and the
        // caller's From tag.
        assertEquals(180, ringing["code"].asInt)
        assertEquals("Ringing", ringing["status"].asString)
        assertEquals("c-42", ringing["call_id"].asString)
        assertEquals(7, ringing["cseq"].asJsonObject["seq"].asInt)
        assertEquals("z9hG4bK1", ringing["via"].asJsonArray[0].asJsonObject["branch"].asString)
        assertEquals("a1", ringing["from"].asJsonObject["tag"].asString)
        assertEquals("device-1", ringing["device_token"].asString)
        assertEquals("android", ringing["device"].asString)
        val localTag = ringing["to"].asJsonObject["tag"].asString
        // The ringing reply adds a local To tag of 12 characters; the OK and the BYE below reuse
        // it.
        assertEquals(12, localTag.length)

        val ok = wire(message.withBody("v=0 answer").buildOk())
        assertEquals(200, ok["code"].asInt)
        // The OK carries the same To tag as the ringing reply, plus the body set by withBody.
        assertEquals(localTag, ok["to"].asJsonObject["tag"].asString)
        assertEquals("v=0 answer", ok["body"].asString)

        // The callee hangs up: BYE goes to the caller's contact, with the two parties swapped.
        val bye = wire(message.buildBye())
        assertEquals("BYE", bye["method"].asString)
        // The BYE's request URI takes the host of the INVITE's contact, 10.0.0.9.
        assertEquals("10.0.0.9", bye["request_uri"].asJsonObject["host"].asString)
        assertEquals("201", bye["from"].asJsonObject["address"].asJsonObject["user"].asString)
        // From and To are swapped: the callee's user 201 with the local tag is in From, and the
        // caller's tag a1 is in To.
        assertEquals(localTag, bye["from"].asJsonObject["tag"].asString)
        assertEquals("a1", bye["to"].asJsonObject["tag"].asString)
        assertEquals("BYE", bye["cseq"].asJsonObject["method"].asString)
        // The BYE keeps the INVITE's sequence number 7 and names BYE as the CSeq method.
        assertEquals(7, bye["cseq"].asJsonObject["seq"].asInt)
        assertNotNull(bye["call_id"])
    }
}
