/*
 * Gson-mapped room member, the user id and name plus an admin flag; toString labels them userUuid
 * and isAdmin.
 */
package app.meeting

import com.google.gson.annotations.SerializedName as c_2

data class RoomMember(
    @c_2("user_id")
    val userId: String,
    @c_2("user_name")
    val userName: String,
    @c_2("admin")
    val admin: Boolean
) {
    override fun toString(): String = "ApiRoomMember(userUuid=$userId, userName=$userName, isAdmin=$admin)"
}
