/*
 * Pairs a chat group with the list of its members.
 */
package app.chat.contact

class ChatGroupMembers(
    val group: ChatGroupBasic,
    val members: List<ChatGroupMember>,
)
