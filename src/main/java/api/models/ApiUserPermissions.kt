/*
 * Gson-mapped chat_config permissions; every flag defaults to false when its key is absent.
 */
package api.models

import com.google.gson.annotations.SerializedName

class ApiUserPermissions {
    @SerializedName("can_create_group")
    private val canCreateGroup = false

    @SerializedName("can_admin_all_public_groups")
    private val canAdminAllPublicGroups = false

    /**
     * The only flag readable outside this class; ApiUser.toUser copies it to the account's
     * canAddFriend.
     */
    @SerializedName("can_add_friend")
    val canAddFriend = false
}
