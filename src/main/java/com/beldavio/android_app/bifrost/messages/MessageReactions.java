package com.beldavio.android_app.bifrost.messages;

import java.util.ArrayList;
import java.util.List;

import q8.c_2;

public class MessageReactions {
    @c_2("message")
    private String message;
    @c_2("to")
    private String to;
    @c_2("to_type")
    private String toType;
    @c_2("reactions")
    private List<Reaction> reactions;

    public final String getMessage() {
        return message;
    }
    /**
     * Returns an empty list when "reactions" is missing.
     */
    public final ArrayList toReactions() {
        final ArrayList<chat.Reaction> reactions = new ArrayList();
        if (this.reactions == null) {
            return reactions;
        }
        for (final Reaction reaction : this.reactions) {
            reactions.add(new chat.Reaction(reaction.getUuid(),
                                            this.message,
                                            reaction.getUser(),
                                            reaction.getContent(),
                                            reaction.getTime()));
        }
        return reactions;
    }
}
