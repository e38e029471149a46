package com.beldavio.android_app.bifrost.messages;

import q8.c_2;

/**
 * Only the token is exposed; "user" is filled when deserialized but has no getter.
 */
public class UserToken {
    @c_2("token")
    private String token;

    @c_2("user")
    private String user;

    public final String getToken() {
        return token;
    }
}
