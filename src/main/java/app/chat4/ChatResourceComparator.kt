/*
 * Orders values by their ChatContact names, so each compared value must be a ChatContact.
 */
package app.chat4

import app.chat.contact.ChatContact
import java.util.Comparator

class ChatResourceComparator<T :Any> : Comparator<T> {
    /**
     * A value that is not a ChatContact makes the cast throw ClassCastException.
     */
    override fun compare(
        o1: T,
        o2: T,
    ): Int = compareValues((o1 as ChatContact).name, (o2 as ChatContact).name)
}
