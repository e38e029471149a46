/*
 * Contract for anything that can report a count as an Int.
 */
package app.counting

interface Counted {
    fun count(): Int
}
