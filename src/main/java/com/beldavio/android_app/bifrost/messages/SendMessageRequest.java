/*
 * Builds the JSON-RPC "send_message" request with a fresh random id. Its params carry the auth
 * token, the target, the target type, the content and the uuid of the message being replied to.
 * setAuthToken replaces the base no-op and swaps the token inside the params.
 */
package com.beldavio.android_app.bifrost.messages;

import java.util.UUID;

import com.google.gson.annotations.SerializedName;

public final class SendMessageRequest extends JsonRpcRequest<SendMessageRequest.Params> {
    public SendMessageRequest(String authToken, String to, String toType, String content, String replyToUuid) {
        // A new random UUID per request lets the response, which carries the same id, be matched
        // to this request.
        this.id = UUID.randomUUID().toString();
        this.method = "send_message";
        this.params = new Params(authToken, to, toType, content, replyToUuid);
    }
    @Override
    public final void setAuthToken(final String authToken) { this.params.setAuthToken(authToken); }

    public static class Params {
        @SerializedName("auth_token")
        private String authToken;
        @SerializedName("to")
        private String to;
        @SerializedName("to_type")
        private String toType;
        @SerializedName("content")
        private String content;
        @SerializedName("reply_to")
        private String replyTo;

        /**
         * replyTo may be null when the message is not a reply.
         */
        public Params(final String authToken, final String to, final String toType, final String content, final String replyTo) {
            this.authToken = authToken;
            this.to = to;
            this.toType = toType;
            this.content = content;
            this.replyTo = replyTo;
        }
        public final void setAuthToken(final String authToken) {
            this.authToken = authToken;
        }
    }
}
