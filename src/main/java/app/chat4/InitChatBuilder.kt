/*
 * Turns a conversation resource, the set of typing users and the presence profiles into the
 * ChatViewUiModel for the chat header. The status line prefers typing text; otherwise a direct
 * chat shows its contact's presence, and any other chat shows a member count or the member names.
 * The avatar state is built from the thread type and the first two sorted members. As a side
 * effect, the thread's integration number is written into the view model's draftText. A resource
 * without data yields a default model.
 */
package app.chat4

import app.chat.contact.ChatConversation
import app.chat.contact.AvatarState
import app.chat2.AvatarHelper
import app.chat2.DateTimeUtils
import app.chat2.MessageStyler
import app.chat2.NameOrUnknownMapper
import app.data.users2.UserProfile
import app.resource.Resource2
import com.beldavio.android_app.R
import com.beldavio.android_app.utils.FileUtils
import java.util.Date
import app.chat.contact.ChatContact
import androidx.compose.ui.graphics.Color

class InitChatBuilder(
    private val viewModel: ChatViewModel,
    private val searchQuery: String,
    private val chatType: String,
) {

    operator fun invoke(
        state: Resource2<ChatConversation>,
        activeTypingUsers: Set<String>,
        presenceUsers: List<UserProfile>
    ): ChatViewUiModel {

        // A loading or failed resource without data gives an empty default model, so nothing below
        // has to handle a null conversation.
        val data = state.data ?: return ChatViewUiModel()

        val typingText = if (activeTypingUsers.isNotEmpty()) {
            // Typing text is built only when someone is typing; a blank result still falls through
            // to the presence or member status below.
            MessageStyler.buildTypingText(viewModel.appContext, data.getMembers(), activeTypingUsers, searchQuery)
        } else {
            null
        }

        // Without typing text, show the presence of a direct chat or the member list
        val status = if (typingText.isNullOrBlank()) {
            when (chatType) {
                "user" -> if (presenceUsers.isEmpty()) {
                    ""
                } else {
                    // Only the first profile is read; any further profiles are ignored.
                    val presence = presenceUsers[0].presence
                    // The branches are checked in order, so a set status text wins even when the
                    // user is online, and last seen is shown only when the user is offline.
                    when {
                        presence == null ->
                            viewModel.appContext.getString(R.string.chat_presence_unavailable)

                        !presence.statusText.isNullOrEmpty() -> presence.statusText

                        presence.isOnline ->
                            viewModel.appContext.getString(R.string.chat_presence_available)

                        else -> presence.lastSeen?.let { lastSeen ->
                            viewModel.appContext.getString(
                                R.string.chat_presence_last_seen,
                                DateTimeUtils.formatDateLabel(viewModel.appContext, Date(lastSeen * 1000))
                            )
                        } ?: viewModel.appContext.getString(R.string.chat_presence_unavailable)
                    }
                }

                else -> {
                    val members = data.getMembers()
                    when {
                        members.isEmpty() -> ""
                        // More than three members are summarised as a count, so five members give
                        // the plural string with 5. One to three members are listed by name,
                        // joined with commas, and an unknown name becomes an empty entry.
                        members.size > 3 -> viewModel.appContext.resources.getQuantityString(
                            R.plurals.chat_members,
                            members.size,
                            members.size
                        )
                        else -> members.joinToString { NameOrUnknownMapper(viewModel.appContext)(it).orEmpty() }
                    }
                }
            }
        } else {
            typingText
        }

        viewModel.draftText = data.thread.integrationNumber
        val name = data.getName() ?: viewModel.appContext.getString(R.string.thread_chat)
        val contact =  data.contact
        // This is null when there is no contact or no unread count, and the header then gets no
        // extension text.
        val unreadCount = contact?.unreadCount?.toString()

        val thread = data.thread

        // Filter out the user's own entity if it's a DM
        val otherMembers = if (thread.type == "user" && data.getMembers().size == 2) {
            // For a two-member direct chat, this keeps only the members whose uuid differs from
            // their userUuid; in every other chat all members stay.
            data.getMembers().filter { it.uuid != it.userUuid }
        } else {
            data.getMembers()
        }

        // Sort members for display
        val displayMembers = otherMembers.sortedWith(ByKeyComparator<ChatContact>())

        // A channel uses the PNG under the avatars media folder named by the thread uuid, but only
        // if that file exists. A direct chat uses a profile string built from the first sorted
        // member's name. Other types get no avatar path.
        val avatarPath = when (thread.type) {
            "channel" -> {
                FileUtils.getExternalMediaFile(viewModel.appContext, "image/png", "avatars", thread.uuid)
                    .takeIf { it.exists() }
            }
            "user" -> {
                val user = displayMembers.firstOrNull()?.name
                user?.let { viewModel.appContext.getString(R.string.label_user_profile, it) }
            }
            else -> null
        }

        // The outer avatar is keyed on the chat name. nestedDetails holds at most two member
        // avatars from the sorted list, and each of those has no further nesting.
        val avatarState = AvatarState(
            avatar = avatarPath,
            initials = AvatarHelper.initials(data.getName()),
            backgroundColor = Color(AvatarHelper.hueColor(data.getName()).toULong()),
            nestedDetails = displayMembers.take(2).map { member ->
                AvatarState(
                    avatar = member.name?.let { viewModel.appContext.getString(R.string.label_user_profile, it) },
                    initials = AvatarHelper.initials(member.name),
                    backgroundColor = Color(AvatarHelper.hueColor(member.name).toULong()),
                    nestedDetails = emptyList()
                )
            }
        )
        return ChatViewUiModel(
            chatType = thread.type,
            chatName = name,
            contactExtension = unreadCount,
            avatarState = avatarState,
            statusInfo = status
        )
    }
}

/** The members of the chat as stored with it. */
private fun ChatConversation.getMembers() = members

/**
 * A direct chat contact's presence as the app bar words it: an aux code as status text, online
 * while the app is open without global DND, else when the presence was last set (in seconds).
 */
private class ChatPresence(val statusText: String?, val isOnline: Boolean, val lastSeen: Long?)

/**
 * Status text comes from the aux code. Online means the app status is exactly "open" and global
 * DND is not true, so a null setting counts as off. A time of zero or less gives no last seen;
 * otherwise milliseconds are cut to seconds, so 1,700,000,123,456 becomes 1,700,000,123, which the
 * builder multiplies back by 1000.
 */
private val UserProfile.presence
    get() = ChatPresence(auxCode?.code, app?.status == "open" && globalDnd != true, time.takeIf { it > 0 }?.div(1000))
