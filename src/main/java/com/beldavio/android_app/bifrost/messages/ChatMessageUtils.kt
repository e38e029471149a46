/*
 * Turns the params of a JSON-RPC request into typed values with Gson, returning null instead of
 * throwing when the payload can't be used, after logging and recording the error.
 */
package com.beldavio.android_app.bifrost.messages

import android.util.Log
import app.chat.message.MessageBundle
import com.google.gson.Gson
import com.google.gson.JsonParseException
import app.chat2.Logger2

object ChatMessageUtils {
	@JvmStatic
	fun parseChatMessage(gson: Gson, request: JsonRpcJsonRequest, appPackageName: String): MessageBundle? {
		// Any exception, from Gson or from toModel, yields null, so callers must treat null as an
		// unusable message.
		return try {
			val incoming =  gson.fromJson(request.params, IncomingMessage::class.java)
			incoming.toModel(appPackageName)
		} catch(e: Exception) {
			Logger2.log(Log.ERROR, "ChatMessageUtils", "parseChatMessage(): $e")
			Logger2.recordException(e)
			null
		}
	}

	@JvmStatic
	fun getNotifyStatus(gson: Gson, request: JsonRpcJsonRequest): NotifyMessageStatusMessage.Params? {
		return try {
			val params = gson.fromJson(request.params, NotifyMessageStatusMessage.Params::class.java)
			// Covers both a null result from Gson and params that carry no status; errors other
			// than JsonParseException are not caught and reach the caller.
			if(params?.status == null) {
				Logger2.log(Log.ERROR, "ChatMessageUtils", "getNotifyStatus(): No 'status' provided")
				return null
			}
			params
		} catch (e: JsonParseException) {
			Logger2.log(Log.ERROR, "ChatMessageUtils", "getNotifyStatus(): Parse failed")
			Logger2.recordException(e)
			null
		}
	}
}
