package com.beldavio.android_app.bifrost.messages;

import q8.c_2;

import java.util.Locale;

/**
 * Generic Json-rpc response
 */
public class JsonRpcResponse {
    @c_2("id")
    private String       id;
    @c_2("jsonrpc")
    private final String jsonrpc = "2.0";
    @c_2("error")
    private Error        error;

    public final Error getError() {
        return error;
    }
    public final String getId() {
        return id;
    }

    public static class Error {
        @c_2("code")
        private int    code;
        @c_2("message")
        private String message;
        @c_2("data")
        private Object data;

        /**
         * With code 404 and message "x" this gives "404 - x". Locale.US keeps the digits ASCII on
         * any device locale.
         */
        public final String describe() {
            return String.format(Locale.US, "%d - %s", code, message);
        }
    }
}
