package com.beldavio.android_app.bifrost.messages;

import java.util.Date;

import q8.c_2;

public class Reaction {
    @c_2("uuid")
    private String uuid;
    @c_2("message")
    private String message;
    @c_2("user")
    private String user;
    @c_2("content")
    private String content;
    @c_2("time")
    private Date time;

    /**
     * The time is taken when the object is created. uuid and message stay null, so getUuid returns
     * null for local reactions.
     */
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
