/*
 * A Gson-filled pair of a token and its user; only the token can be read through a getter.
 */
package com.beldavio.android_app.bifrost.messages;

import com.google.gson.annotations.SerializedName;

public class UserToken {
    @SerializedName("token")
    private String token;

    @SerializedName("user")
    private String user;

    public final String getToken() {
        return token;
    }
}
