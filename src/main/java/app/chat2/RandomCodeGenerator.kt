/*
 * Holds state for random codes: a 62-character alphabet of upper and lower case letters and
 * digits, a java.util.Random and a 12-character buffer.
 */
package app.chat2

import java.util.Locale
import java.util.Random

class RandomCodeGenerator {

    companion object {
        @JvmField
        val CHARACTERS: String =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ".lowercase(Locale.ROOT) + "0123456789"
    }

    val random = Random()
    val symbols = CHARACTERS.toCharArray()
    val buffer = CharArray(12)
}
