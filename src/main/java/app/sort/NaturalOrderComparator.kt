/*
 * Comparator using each value's own compareTo; reversed returns the ReverseOrderComparator
 * singleton instead of wrapping this one.
 */
package app.sort

object NaturalOrderComparator : Comparator<Comparable<Any>> {

    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return a.compareTo(b)
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        return ReverseOrderComparator
    }
}
