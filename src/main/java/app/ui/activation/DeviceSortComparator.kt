/*
 * Orders accounts by extension through compareValues, which places a null extension before any
 * other.
 */
package app.ui.activation

import app.data.users2.UserAccount
import java.util.Comparator

class DeviceSortComparator : Comparator<UserAccount> {
    override fun compare(a: UserAccount, b: UserAccount): Int {
        return compareValues(a.extension, b.extension)
    }
}
