/*
 * Turns a chat message received as JSON into a MessageBundle for the app. toModel first checks the
 * required fields and throws IllegalStateException for the first one that is missing. It then maps
 * each wire FileAttachment into the app's attachment type, tied to this message's uuid, and builds
 * a ChatMessage with its reply target and the app name. The bundle holds the message, its
 * attachments and three empty lists.
 */
package com.beldavio.android_app.bifrost.messages;

import app.chat.message.ChatMessage;
import app.chat.message.MessageBundle;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class IncomingMessage {
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("from")
    private String from;
    @SerializedName("from_type")
    private String fromType;
    @SerializedName("to")
    private String to;
    @SerializedName("to_type")
    private String toType;
    @SerializedName("reply_to")
    private String replyTo;
    @SerializedName("time")
    private Date time;
    @SerializedName("updated_at")
    private Date updatedAt;
    @SerializedName("content")
    private String content;
    @SerializedName("files")
    private List<FileAttachment> files;

    /**
     * Transforms this message and it's file attachments into convenient models.
     */
    public final MessageBundle toModel(String appName) {
        // The checks run in the order uuid, from, to, to_type, and only the first missing field is
        // reported; fromType is not read by toModel.
        if (uuid == null) {
            throw new IllegalStateException("Request is missing 'uuid' field");
        } else if (from == null) {
            throw new IllegalStateException("Request is missing 'from' field");
        } else if (to == null) {
            throw new IllegalStateException("Request is missing 'to' field");
        } else if (toType == null) {
            throw new IllegalStateException("Request is missing 'to_type' field");
        } else if (time == null) {
            // A missing time is set to the current moment and stored back in this object, so a
            // later call reuses that same time.
            time = new Date(); // use the now date
        }
        final ArrayList<app.chat.message.FileAttachment> attachments = new ArrayList<>();
        // When the JSON has no files key, the bundle gets an empty attachment list rather than
        // null.
        if (files != null) {
            for (final FileAttachment file : files) {
                // Each attachment takes the message uuid as its parent and its position in the
                // files list, found with indexOf, as its index; for example, the second file gets
                // index 1.
                attachments.add(
                                new app.chat.message.FileAttachment(file.getUuid(),
                                                        uuid /* same as message uuid */,
                                                        files.indexOf(file),
                                                        file.getName(),
                                                        file.getContentType(),
                                                        file.getSize(),
                                                        file.getMetadata()));
            }
        }

        // Null content becomes an empty string, and replyTo is copied as it is, so it stays null
        // for a message that is not a reply.
        final ChatMessage message = new ChatMessage(this.uuid,
                                                    this.from, this.to,
                                                    this.toType,
                                                    this.content != null ? this.content : "",
                                                    this.time.toInstant(),
                                                    this.updatedAt.toInstant());
        message.replyToUuid = replyTo;
        message.updateName(appName);
        return new MessageBundle(message, attachments, new ArrayList<>(), new ArrayList<>(), new ArrayList<>() );
    }
}
