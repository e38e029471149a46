/*
 * Base class for JSON-RPC 2.0 requests. Subclasses set id, method and params in their
 * constructors, and Gson writes the constant "jsonrpc" version next to them. setAuthToken does
 * nothing here; subclasses whose params carry a token override it so that the token can be
 * replaced after construction.
 */
package com.beldavio.android_app.bifrost.messages;

import com.google.gson.annotations.SerializedName;

/**
 * Generic Json-rpc request
 */
public class JsonRpcRequest<T> {
    @SerializedName("id")
    protected String     id;
    @SerializedName("jsonrpc")
    private final String jsonrpc = "2.0";
    @SerializedName("method")
    protected String method;
    @SerializedName("params")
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
