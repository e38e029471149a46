package app.call.room

import com.google.gson.annotations.SerializedName as c_2

/**
 * The wire keys member and by_admin fill memberId and isByAdmin.
 */
data class NotifyMemberEvent(
    @c_2("member") var memberId: String,
    @c_2("by_admin") var isByAdmin: Boolean,
)
