/*
 * Base class for JSON-RPC responses read by Gson. It exposes the id, which matches the response to
 * its request, and an optional error object. Error.describe formats the code and message as text;
 * for example, code 5 with message "denied" gives "5 - denied".
 */
package com.beldavio.android_app.bifrost.messages;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

/**
 * Generic Json-rpc response
 */
public class JsonRpcResponse {
    @SerializedName("id")
    private String       id;
    @SerializedName("jsonrpc")
    private final String jsonrpc = "2.0";
    /**
     * This field stays null when the response has no error key.
     */
    @SerializedName("error")
    private Error        error;

    public final Error getError() {
        return error;
    }
    public final String getId() {
        return id;
    }

    public static class Error {
        @SerializedName("code")
        private int    code;
        @SerializedName("message")
        private String message;
        @SerializedName("data")
        private Object data;

        public final String getMessage() {
            return message;
        }

        public final String describe() {
            // Locale.US keeps the number format the same whatever the device locale is.
            return String.format(Locale.US, "%d - %s", code, message);
        }
    }
}
