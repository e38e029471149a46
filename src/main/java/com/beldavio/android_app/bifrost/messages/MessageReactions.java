/*
 * Holds the reactions to one message as Gson reads them and converts them into the app's Reaction
 * model. toReactions copies each wire Reaction's uuid, user, content and time. Every converted
 * reaction is tied to this object's message id rather than to the reaction's own message field.
 */
package com.beldavio.android_app.bifrost.messages;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MessageReactions {
    @SerializedName("message")
    private String message;
    @SerializedName("to")
    private String to;
    @SerializedName("to_type")
    private String toType;
    @SerializedName("reactions")
    private List<Reaction> reactions;

    public final String getMessage() {
        return message;
    }
    public final ArrayList<app.chat.message.Reaction> toReactions() {
        final ArrayList<app.chat.message.Reaction> reactions = new ArrayList();
        // A missing reactions key yields an empty list, never null.
        if (this.reactions == null) {
            return reactions;
        }
        for (final Reaction reaction : this.reactions) {
            reactions.add(new app.chat.message.Reaction(reaction.getUuid(),
                                            this.message,
                                            reaction.getUser(),
                                            reaction.getContent(),
                                            reaction.getTime()));
        }
        return reactions;
    }
}
