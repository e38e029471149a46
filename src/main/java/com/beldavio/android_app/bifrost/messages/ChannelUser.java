/*
 * A Gson-filled pair of a user and a channel name, read through its two getters.
 */
package com.beldavio.android_app.bifrost.messages;

import com.google.gson.annotations.SerializedName;

public class ChannelUser {
    @SerializedName("user")
    private String user;
    @SerializedName("channel")
    private String channel;

    public final String getChannel() {
        return channel;
    }

    public final String getUser() {
        return user;
    }
}
