/*
 * Describes one file attached to a chat message in its wire form. Gson can fill every field from
 * JSON, while the constructor sets only the name, content type and content. IncomingMessage reads
 * the getters to build the app's own attachment model.
 */
package com.beldavio.android_app.bifrost.messages;

import com.google.gson.annotations.SerializedName;

public class FileAttachment {
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("index")
    private int index;
    @SerializedName("content_type")
    private String contentType;
    @SerializedName("name")
    private String name;
    @SerializedName("size")
    private long size;
    @SerializedName("content")
    private String content;
    @SerializedName("metadata")
    private String metadata;

    /**
     * @param name        name of file
     * @param contentType type of file content
     * @param content     attachment file contents
     */
    public FileAttachment(String name, String contentType, String content) {
        this.name = name;
        this.contentType = contentType;
        this.content = content;
    }

    public final String getContent() {
        return content;
    }

    public final String getContentType() {
        return contentType;
    }

    public final String getMetadata() {
        return metadata;
    }

    public final String getName() {
        return name;
    }

    public final long getSize() {
        return size;
    }

    public final String getUuid() {
        return uuid;
    }
}
