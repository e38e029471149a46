/*
 * Builds the JSON-RPC "authenticate" request with a fresh random id. Its params carry the user
 * UUID under "username", the fixed device "android", the user_status_only flag and the device
 * token.
 */
package com.beldavio.android_app.bifrost.messages;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public final class AuthenticateMessage extends JsonRpcRequest<AuthenticateMessage.Params> {
    /**
     * userStatusOnly must not be null, because it is unboxed into the boolean parameter of Params.
     */
    public AuthenticateMessage(String deviceToken, final Boolean userStatusOnly, final String userUUID) {
        this.id = UUID.randomUUID().toString();
        this.method = "authenticate";
        // Params takes the user UUID before the flag, the reverse of this constructor's order.
        this.params = new Params(deviceToken, userUUID, userStatusOnly);
    }
    public static class Params {
        @SerializedName("username")
        private final String username;
        @SerializedName("device")
        private final String device = "android";
        @SerializedName("user_status_only")
        private final Boolean userStatusOnly;
        @SerializedName("device_token")
        private final String deviceToken;

        public Params(String deviceToken, String userUUID, boolean userStatusOnly) {
            this.deviceToken = deviceToken;
            this.username = userUUID;
            this.userStatusOnly = userStatusOnly;
        }
    }
}
