package com.beldavio.android_app.bifrost.messages;

import com.google.gson.i_2;

/**
 * Does not override setAuthToken, so setting a token does nothing.
 */
public final class JsonRpcJsonRequest extends JsonRpcRequest<i_2> {
}
