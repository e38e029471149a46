/*
 * Builds the JSON-RPC "subscribe_user_status" request. Every user name in the set is joined into
 * one comma-separated "user" string; for example, a set of "a" and "b" becomes "a,b". setAuthToken
 * swaps the token later.
 */
package com.beldavio.android_app.bifrost.messages;

import android.text.TextUtils;

import java.util.Set;
import java.util.UUID;

import com.google.gson.annotations.SerializedName;

public final class SubscribeUserStatusMessage extends JsonRpcRequest<SubscribeUserStatusMessage.Params> {
    public SubscribeUserStatusMessage(Set<String> users, String authToken) {
        this.id = UUID.randomUUID().toString();
        this.method = "subscribe_user_status";
        this.params = new Params(users, authToken);
    }
    @Override
    public final void setAuthToken(final String authToken) { this.params.setAuthToken(authToken); }

    public static class Params {
        @SerializedName("user")
        private String user;
        @SerializedName("auth_token")
        private String authToken;

        public Params(Set<String> users, String authToken) {
            this.authToken = authToken;
            // The join follows the set's iteration order, so a set type without a fixed order
            // gives no fixed order in the string.
            this.user = TextUtils.join(",", users);
        }
        public final void setAuthToken(final String authToken) {
            this.authToken = authToken;
        }
    }
}
