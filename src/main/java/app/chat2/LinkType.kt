package app.chat2

/**
 * What a tag in a chat message links to: MessageStyler sets it per tag and ContactLinkSpan opens
 * the matching screen. NONE is the value before a tag is recognised.
 */
enum class LinkType {
    NONE,
    USER,
    CONTACT,
    DEPARTMENT
}
