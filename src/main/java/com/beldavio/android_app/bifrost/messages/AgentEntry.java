/*
 * Holds one agent's presence record as Gson reads it from JSON and converts it into a UserProfile.
 * The SIP user name and status build the profile. The timestamp is scaled from seconds to
 * milliseconds, and the other objects and flags are passed on as they stand. LIST_TYPE lets Gson
 * read a JSON array of these records into a List.
 */
package com.beldavio.android_app.bifrost.messages;

import app.data.users2.AppStatus;
import app.data.users2.AuxCode;
import app.data.users2.ChatInfo;
import users.ProfileDetails;
import app.data.users2.UserProfile;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AgentEntry {
    @SerializedName("sipuser")
    private String sipUser;
    @SerializedName("status")
    private String status;
    @SerializedName("time")
    private Long   time;

    @SerializedName("details")
    private ProfileDetails details;
    @SerializedName("app")
    private AppStatus app;
    @SerializedName("chat")
    private ChatInfo chat;
    @SerializedName("aux_code")
    private AuxCode auxCode;
    /**
     * Primitive booleans stay false when the JSON omits their key, so the profile then gets false
     * rather than an unknown state.
     */
    @SerializedName("queue_available")
    private boolean queueAvailable;
    @SerializedName("global_dnd")
    private boolean globalDnd;

    /**
     * Returns the same SIP user name that toAgentStatus passes as the first UserProfile
     * constructor argument.
     */
    public final String getUserName() {
        return sipUser;
    }

    /**
     * Create {@link UserProfile} copy from this AgentEntry.
     */
    public final UserProfile toAgentStatus() {
        final UserProfile userStatus = new UserProfile(sipUser, status);
        // A null or zero time leaves the profile's time unset; otherwise, for example, 5 seconds
        // becomes 5000 milliseconds.
        if (time != null && time != 0)
            userStatus.setTime(time * 1000); // seconds to milliseconds
        userStatus.setApp(app);
        userStatus.setDetails(details);
        userStatus.setChat(chat);
        userStatus.setAuxCode(auxCode);
        userStatus.setQueueAvailable(queueAvailable);
        userStatus.setGlobalDnd(globalDnd);
        return userStatus;
    }
    /**
     * Type of a list of AgentEntry-ies.
     */
    public static final Type LIST_TYPE = new TypeToken<List<AgentEntry>>() {}.getType();
}
