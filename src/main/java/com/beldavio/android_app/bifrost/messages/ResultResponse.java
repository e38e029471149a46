package com.beldavio.android_app.bifrost.messages;

import com.google.gson.i_2;

import q8.c_2;

/**
 * Adds the "result" member; id and error come from JsonRpcResponse.
 */
public class ResultResponse extends JsonRpcResponse {
    @c_2("result")
    private i_2 result;

    public final i_2 getResult() {
        return result;
    }
}
