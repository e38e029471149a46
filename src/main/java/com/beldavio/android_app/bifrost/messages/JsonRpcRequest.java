package com.beldavio.android_app.bifrost.messages;

import q8.c_2;

/**
 * Generic Json-rpc request
 */
public class JsonRpcRequest<T> {
    @c_2("id")
    protected String     id;
    @c_2("jsonrpc")
    private final String jsonrpc = "2.0";
    @c_2("method")
    protected String method;
    @c_2("params")
    protected T       params;

    public final String getId() {
        return id;
    }

    public final String getMethod() {
        return method;
    }

    public final T getParams() {
        return params;
    }

    /**
     * Empty implementation that allows its override by children.
     */
    public void setAuthToken(final String authToken) {}
}
