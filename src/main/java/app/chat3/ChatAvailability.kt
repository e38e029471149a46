/*
 * Records whether chat can be used. It is built in code from two flags and a sync time, and each
 * field has its own JSON key.
 */
package app.chat3

import com.google.gson.annotations.SerializedName as c_2

/**
 * usable is worked out once, at construction. It is true only when chatAvailable and chatEnabled
 * are both true, so (true, false, 0) gives false.
 */
class ChatAvailability(chatAvailable: Boolean, chatEnabled: Boolean, syncedAt: Long) {

    @c_2("chat_available")
    private val chatAvailable: Boolean

    @c_2("chat_enabled")
    private val chatEnabled: Boolean

    @c_2("synced_at")
    private val syncedAt: Long

    @c_2("can_create_group")
    private val canCreateGroup: Boolean

    @c_2("can_admin_public_groups")
    private val canAdminPublicGroups: Boolean

    @c_2("can_add_friend")
    private val canAddFriend: Boolean

    @JvmField
    val usable: Boolean

    init {
        this.chatAvailable = chatAvailable
        this.chatEnabled = chatEnabled
        this.syncedAt = syncedAt
        this.usable = chatAvailable && chatEnabled
        // The constructor does not take the three permission flags, so they always start as false.
        this.canCreateGroup = false
        this.canAdminPublicGroups = false
        this.canAddFriend = false
    }

    fun getSyncedAt(): Long {
        return this.syncedAt
    }

    fun isChatAvailable(): Boolean {
        return this.chatAvailable
    }

    fun isChatEnabled(): Boolean {
        return this.chatEnabled
    }
}
