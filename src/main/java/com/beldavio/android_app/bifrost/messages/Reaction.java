/*
 * A single reaction in wire form. Gson fills every field when reading. The constructor, used for a
 * new reaction, sets only the user and content and stamps the current time, which leaves uuid and
 * message null. MessageReactions reads the getters.
 */
package com.beldavio.android_app.bifrost.messages;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

public class Reaction {
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("message")
    private String message;
    @SerializedName("user")
    private String user;
    @SerializedName("content")
    private String content;
    @SerializedName("time")
    private Date time;

    public Reaction(final String user, final String content) {
        this.user = user;
        this.content = content;
        this.time = new Date();
    }

    public final String getContent() {
        return content;
    }

    public final Date getTime() {
        return time;
    }

    public final String getUser() {
        return user;
    }

    public final String getUuid() {
        return uuid;
    }
}
