/*
 * A JSON-RPC request whose params remain an untyped Gson JsonElement.
 */
package com.beldavio.android_app.bifrost.messages;

import com.google.gson.JsonElement;

public final class JsonRpcJsonRequest extends JsonRpcRequest<JsonElement> {
}
