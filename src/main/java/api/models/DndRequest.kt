package api.models

import com.google.gson.annotations.SerializedName

/**
 * The device's do-not-disturb settings, in the order of the preferences they come from.
 */
class DndRequest(
    @SerializedName("do_not_disturb") val doNotDisturb: Boolean,
    @SerializedName("allow_internal_calls") val allowInternalCalls: Boolean,
    @SerializedName("disallow_chats") val disallowChats: Boolean,
    @SerializedName("force_chats") val forceChats: Boolean,
    @SerializedName("disallow_voicemails") val disallowVoicemails: Boolean,
)
