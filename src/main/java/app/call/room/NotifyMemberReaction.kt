/*
 * A Gson payload that maps the wire keys member and reaction to a member id and reaction.
 */
package app.call.room

import com.google.gson.annotations.SerializedName as c_2

data class NotifyMemberReaction(
    @c_2("member") var memberId: String,
    @c_2("reaction") var reaction: String,
)
