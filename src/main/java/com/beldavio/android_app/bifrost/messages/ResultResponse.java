/*
 * A JSON-RPC response that also carries the "result" value as an untyped Gson JsonElement, which
 * is null when the key is absent.
 */
package com.beldavio.android_app.bifrost.messages;

import com.google.gson.JsonElement;

import com.google.gson.annotations.SerializedName;

public class ResultResponse extends JsonRpcResponse {
    @SerializedName("result")
    private JsonElement result;

    public final JsonElement getResult() {
        return result;
    }
}
