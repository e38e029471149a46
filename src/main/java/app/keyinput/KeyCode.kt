/*
 * Wraps a Long key code with value equality, and runs a fixed sequence of key-code calls when the
 * class is first initialized. The companion's init blocks and field initializers run in their
 * written order. They call KeyGroups.mergeWithCamera0Key for single codes and
 * KeyCodeBatch.fromNativeKeyCodes for groups of five. Only a few results are kept as public static
 * fields and the rest are discarded. Moving a field or a block between others therefore changes
 * the order in which the helpers are called.
 */
package app.keyinput

import app.keybatch.KeyCodeBatch
import app.keys.KeyGroups

/**
 * Two instances are equal exactly when their code values match, and hashCode uses the same Long,
 * so KeyCode works as a map key or set member.
 */
class KeyCode(
    val code: Long,
) {

    /**
     * Kotlin joins these property initializers and init blocks into one static initializer that
     * runs top to bottom. All of the calls below therefore happen once, before any Key field can
     * be read from Kotlin or Java.
     */
    companion object {

        // Key codes without a kept field are still computed, in the same order.
        init {
            // Codes 0 to 3 are passed one at a time and their results dropped; code 4 below is the
            // first to get a field.
            KeyGroups.mergeWithCamera0Key(0)
            KeyGroups.mergeWithCamera0Key(1)
            KeyGroups.mergeWithCamera0Key(2)
            KeyGroups.mergeWithCamera0Key(3)
        }

        @JvmField
        val Key4 = KeyGroups.mergeWithCamera0Key(/*KEYCODE_BACK*/ 4)

        init {
            // Each batch call takes exactly five codes, and they are not always in numeric order,
            // as 5 after 283 shows. Keep the listed order when editing, because the helpers see
            // the calls in exactly this sequence.
            KeyCodeBatch.fromNativeKeyCodes(259, 260, 261, 262, 263)
            KeyCodeBatch.fromNativeKeyCodes(280, 281, 282, 283, 5)
            KeyGroups.mergeWithCamera0Key(6)
        }

        /**
         * The five kept fields 19 to 23 come from the same single-code helper as Key4.
         */
        @JvmField
        val Key19 = KeyGroups.mergeWithCamera0Key(/*KEYCODE_DPAD_UP*/ 19)

        @JvmField
        val Key20 = KeyGroups.mergeWithCamera0Key(/*KEYCODE_DPAD_DOWN*/ 20)

        @JvmField
        val Key21 = KeyGroups.mergeWithCamera0Key(/*KEYCODE_DPAD_LEFT*/ 21)

        @JvmField
        val Key22 = KeyGroups.mergeWithCamera0Key(/*KEYCODE_DPAD_RIGHT*/ 22)

        @JvmField
        val Key23 = KeyGroups.mergeWithCamera0Key(/*KEYCODE_DPAD_CENTER*/ 23)

        init {
            KeyCodeBatch.fromNativeKeyCodes(268, 269, 270, 271, 24)
            KeyCodeBatch.fromNativeKeyCodes(25, 26, 27, 28, 7)
            KeyCodeBatch.fromNativeKeyCodes(8, 9, 10, 11, 12)
            KeyCodeBatch.fromNativeKeyCodes(13, 14, 15, 16, 81)
            KeyCodeBatch.fromNativeKeyCodes(69, 17, 70, 18, 29)
            KeyCodeBatch.fromNativeKeyCodes(30, 31, 32, 33, 34)
            KeyCodeBatch.fromNativeKeyCodes(35, 36, 37, 38, 39)
            KeyCodeBatch.fromNativeKeyCodes(40, 41, 42, 43, 44)
            KeyCodeBatch.fromNativeKeyCodes(45, 46, 47, 48, 49)
            KeyCodeBatch.fromNativeKeyCodes(50, 51, 52, 53, 54)
            KeyCodeBatch.fromNativeKeyCodes(55, 56, 57, 58, 59)
            // Code 60 is left over after the groups of five, so it goes through the single-code
            // helper instead of a batch.
            KeyGroups.mergeWithCamera0Key(60)
        }

        @JvmField
        val Key61 = KeyGroups.mergeWithCamera0Key(/*KEYCODE_TAB*/ 61)

        init {
            KeyGroups.mergeWithCamera0Key(62)
            KeyGroups.mergeWithCamera0Key(63)
            KeyGroups.mergeWithCamera0Key(64)
            KeyGroups.mergeWithCamera0Key(65)
        }

        @JvmField
        val Key66 = KeyGroups.mergeWithCamera0Key(/*KEYCODE_ENTER*/ 66)

        init {
            KeyGroups.mergeWithCamera0Key(67)
            KeyGroups.mergeWithCamera0Key(112)
        }

        /**
         * Key111 is declared after code 112 was already passed in the block above, so field order
         * and numeric order differ here.
         */
        @JvmField
        val Key111 = KeyGroups.mergeWithCamera0Key(/*KEYCODE_ESCAPE*/ 111)

        init {
            KeyCodeBatch.fromNativeKeyCodes(113, 114, 115, 116, 117)
            KeyCodeBatch.fromNativeKeyCodes(118, 119, 120, 121, 122)
            KeyCodeBatch.fromNativeKeyCodes(123, 124, 277, 278, 279)
            KeyCodeBatch.fromNativeKeyCodes(68, 71, 72, 76, 73)
            KeyCodeBatch.fromNativeKeyCodes(74, 75, 77, 78, 79)
            KeyCodeBatch.fromNativeKeyCodes(80, 82, 83, 84, 92)
            KeyCodeBatch.fromNativeKeyCodes(93, 94, 95, 96, 97)
            KeyCodeBatch.fromNativeKeyCodes(98, 99, 100, 101, 102)
            KeyCodeBatch.fromNativeKeyCodes(103, 104, 105, 106, 107)
            KeyCodeBatch.fromNativeKeyCodes(108, 109, 110, 188, 189)
            KeyCodeBatch.fromNativeKeyCodes(190, 191, 192, 193, 194)
            KeyCodeBatch.fromNativeKeyCodes(195, 196, 197, 198, 199)
            KeyCodeBatch.fromNativeKeyCodes(200, 201, 202, 203, 125)
            KeyCodeBatch.fromNativeKeyCodes(131, 132, 133, 134, 135)
            KeyCodeBatch.fromNativeKeyCodes(136, 137, 138, 139, 140)
            KeyCodeBatch.fromNativeKeyCodes(141, 142, 143, 144, 145)
            KeyCodeBatch.fromNativeKeyCodes(146, 147, 148, 149, 150)
            KeyCodeBatch.fromNativeKeyCodes(151, 152, 153, 154, 155)
            KeyGroups.mergeWithCamera0Key(156)
            KeyGroups.mergeWithCamera0Key(157)
            KeyGroups.mergeWithCamera0Key(158)
            KeyGroups.mergeWithCamera0Key(159)
        }

        /**
         * Key160 is the last kept field; every call after it only feeds the helpers.
         */
        @JvmField
        val Key160 = KeyGroups.mergeWithCamera0Key(/*KEYCODE_NUMPAD_ENTER*/ 160)

        init {
            KeyCodeBatch.fromNativeKeyCodes(161, 162, 163, 126, 127)
            KeyCodeBatch.fromNativeKeyCodes(85, 86, 130, 87, 88)
            KeyCodeBatch.fromNativeKeyCodes(89, 90, 128, 222, 129)
            KeyCodeBatch.fromNativeKeyCodes(226, 272, 273, 274, 275)
            KeyCodeBatch.fromNativeKeyCodes(91, 164, 165, 166, 167)
            KeyCodeBatch.fromNativeKeyCodes(168, 169, 170, 171, 172)
            KeyCodeBatch.fromNativeKeyCodes(173, 174, 175, 176, 177)
            KeyCodeBatch.fromNativeKeyCodes(178, 179, 180, 181, 182)
            KeyCodeBatch.fromNativeKeyCodes(183, 184, 185, 186, 187)
            KeyCodeBatch.fromNativeKeyCodes(204, 205, 206, 207, 208)
            KeyCodeBatch.fromNativeKeyCodes(209, 210, 211, 212, 213)
            KeyCodeBatch.fromNativeKeyCodes(214, 215, 216, 217, 218)
            KeyCodeBatch.fromNativeKeyCodes(219, 220, 221, 223, 224)
            KeyCodeBatch.fromNativeKeyCodes(276, 225, 229, 230, 231)
            KeyCodeBatch.fromNativeKeyCodes(232, 233, 234, 235, 236)
            KeyCodeBatch.fromNativeKeyCodes(237, 238, 239, 240, 241)
            KeyCodeBatch.fromNativeKeyCodes(242, 243, 244, 245, 246)
            KeyCodeBatch.fromNativeKeyCodes(247, 248, 249, 250, 251)
            KeyCodeBatch.fromNativeKeyCodes(252, 253, 254, 255, 256)
            KeyCodeBatch.fromNativeKeyCodes(257, 258, 264, 265, 266)
            KeyCodeBatch.fromNativeKeyCodes(267, 284, 285, 286, 287)
            // Code 288 ends the sequence as the one code left over after the final batch of five.
            KeyGroups.mergeWithCamera0Key(288)
        }

        /**
         * Compares raw Long codes directly, without wrapping them in KeyCode.
         */
        @JvmStatic
        fun sameKeyCode(key: Long, another:  Long): Boolean {
            return key == another
        }

    }

    /**
     * Any object that is not a KeyCode, including null, is unequal.
     */
    override fun equals(other: Any?) = if (other is KeyCode) {
        this.code == other.code
    } else {
        false
    }

    override fun hashCode() = code.hashCode()

    override fun toString() = "Key code: $code"
}
