/*
 * Bundles a member's id, name, video sink and metadata for display. isAdmin is read from meta at
 * construction, and the copy made by withMeta recomputes it.
 */
package app.call.room

data class MemberDisplayInfo(
    val id: String, val name: String,
    val videoSink: ProxyVideoSink,
    val meta: MemberMetaData = MemberMetaData(),
    val isMe: Boolean = false,
) {
    val isAdmin: Boolean = meta.isAdmin

    fun withMeta(meta: MemberMetaData): MemberDisplayInfo = copy(meta = meta)
}
