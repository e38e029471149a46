package app.chat2

/**
 * What a tag in a chat message names (MessageStyler): a user by uuid, a contact by its JSON body or
 * a department by uuid; ContactLinkSpan opens the matching screen. NONE is a match that named none.
 */
enum class LinkType {
    NONE,
    USER,
    CONTACT,
    DEPARTMENT,
}
