/*
 * Builds the JSON-RPC "notify_message_status" request with a random id. Its params carry the auth
 * token and a Report that holds the user, target, target type, status and creation time.
 * setAuthToken replaces the base no-op and writes a new token into the params.
 */
package com.beldavio.android_app.bifrost.messages;

import java.util.Date;
import java.util.UUID;

import com.google.gson.annotations.SerializedName;

public final class NotifyMessageStatusMessage extends JsonRpcRequest<NotifyMessageStatusMessage.Params> {
    public NotifyMessageStatusMessage(String authToken, String user, String to, String toType, String status) {
        this.id = UUID.randomUUID().toString();
        this.method = "notify_message_status";
        this.params = new Params(authToken, user, to, toType, status);
    }

    @Override
    public final void setAuthToken(String authToken) {
        // params is always set by the constructor, so this call has an object to update.
        params.setAuthToken(authToken);
    }

    public static class Params {
        @SerializedName("auth_token")
        private String authToken;
        @SerializedName("message")
        private String message;
        @SerializedName("to")
        private String to;
        @SerializedName("to_type")
        private String toType;
        @SerializedName("user")
        private String user;
        @SerializedName("status")
        private String status;
        @SerializedName("report")
        private Report report;

        /**
         * Only authToken and report are set here; the other Params fields stay null unless Gson
         * fills them when reading, so their getters return null for an object built by this
         * constructor.
         */
        public Params(final String authToken, final String user, final String to, final String toType, String status) {
            this.authToken = authToken;
            // The report time is the moment the Params object is built, not the moment the request
            // is sent.
            this.report = new Report(user, to, toType, status, new Date());
        }

        public final String getMessage() {
            return message;
        }

        public final String getStatus() {
            return status;
        }

        public final String getTo() {
            return to;
        }

        public final String getToType() {
            return toType;
        }

        public final String getUser() {
            return user;
        }

        public final void setAuthToken(final String authToken) {
            this.authToken = authToken;
        }

        /**
         * Written under the "report" key inside params, with the time as a Gson-serialized Date.
         */
        public static class Report {
            @SerializedName("user")
            private String user;
            @SerializedName("to")
            private String to;
            @SerializedName("to_type")
            private String toType;
            @SerializedName("status")
            private String status;
            @SerializedName("time")
            private Date time;

            public Report(final String user, final String to, final String toType, final String status, final Date time) {
                this.user = user;
                this.to = to;
                this.toType = toType;
                this.status = status;
                this.time = time;
            }
        }
    }
}
