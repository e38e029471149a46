/*
 * Orders activation items by isoCode with natural ordering; compareValues puts a null before any
 * non-null value.
 */
package app.ui.activation

import activation.coroutines.ActivationItem
import java.util.Comparator

class CollationComparator : Comparator<ActivationItem> {
    override fun compare(a: ActivationItem, b: ActivationItem): Int {
        return compareValues(a.isoCode, b.isoCode)
    }
}
