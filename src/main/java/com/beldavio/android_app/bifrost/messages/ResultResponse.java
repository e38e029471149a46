package com.beldavio.android_app.bifrost.messages;

import com.google.gson.i_2;

import com.google.gson.annotations.SerializedName;

/**
 * Adds the "result" member; id and error come from JsonRpcResponse.
 */
public class ResultResponse extends JsonRpcResponse {
    @SerializedName("result")
    private i_2 result;

    public final i_2 getResult() {
        return result;
    }
}
