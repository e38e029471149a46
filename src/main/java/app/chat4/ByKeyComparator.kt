/*
 * Orders chat contacts by name using the natural ordering from compareValues.
 */
package app.chat4

import app.chat.contact.ChatContact

class ByKeyComparator<T> : Comparator<ChatContact> {
    override fun compare(o1: ChatContact, o2: ChatContact): Int {
        return compareValues(o1.name, o2.name)
    }
}
