/*
 * Comparator swapping its arguments to invert compareTo order; reversed returns
 * NaturalOrderComparator, so reversing twice gives back this object.
 */
package app.sort

object ReverseOrderComparator : Comparator<Comparable<Any>> {

    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return b.compareTo(a)
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        return NaturalOrderComparator
    }
}
