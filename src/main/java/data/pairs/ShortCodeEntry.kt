/*
 * Keeps one entry and nests a class pairing a short-code entry with details.
 */
package data.pairs

import V8.b_2
import X8.g_2

class ShortCodeEntry(flow: b_2, val entry: g_2) {

    class ShortCodeEntryPair(val shortCodeEntry: b_2.a_2, val detailsEntry: g_2.a_2)
}
