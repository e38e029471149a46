package com.beldavio.android_app.bifrost.messages;

import q8.c_2;

import java.util.UUID;

public final class AuthenticateMessage extends JsonRpcRequest<AuthenticateMessage.Params> {
    /**
     * The argument order differs from Params. A null userStatusOnly throws NullPointerException
     * when it is unboxed into Params.
     */
    public AuthenticateMessage(String deviceToken, final Boolean userStatusOnly, final String userUUID) {
        this.id = UUID.randomUUID().toString();
        this.method = "authenticate";
        this.params = new Params(deviceToken, userUUID, userStatusOnly);
    }
    public static class Params {
        @c_2("username")
        private final String username;
        @c_2("device")
        private final String device = "android";
        @c_2("user_status_only")
        private final Boolean userStatusOnly;
        @c_2("device_token")
        private final String deviceToken;

        public Params(String deviceToken, String userUUID, boolean userStatusOnly) {
            this.deviceToken = deviceToken;
            // The user UUID is sent under the "username" key.
            this.username = userUUID;
            this.userStatusOnly = userStatusOnly;
        }
    }
}
