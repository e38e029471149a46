package com.beldavio.android_app.bifrost.messages;

import q8.c_2;

/**
 * No constructor or setters; both fields are filled only when deserialized.
 */
public class ChannelUser {
    @c_2("user")
    private String user;
    @c_2("channel")
    private String channel;

    public final String getChannel() {
        return channel;
    }

    public final String getUser() {
        return user;
    }
}
