package app.chat2

import androidx.compose.ui.graphics.Color

object AvatarHelper {
    private val SEPARATOR_PATTERN = "[\\s-_]+".toRegex()

    fun initials(displayName: String?): String {
        if (displayName.isNullOrBlank()) return ""
        return buildString {
            // With limit 2 only the first two parts count, so "ann lee ray" gives "AL".
            displayName.trim().split(SEPARATOR_PATTERN, limit = 2).forEach { part ->
                if (part.isNotEmpty()) append(part[0])
            }
        }.uppercase()
    }

    /** The avatar colour of [key]: [hueColor] is its packed value, so `Color(hueColor(key))` is the same colour. */
    fun color(key: String?): Color = Color(hueColor(key))

    fun hueColor(key: String?): ULong {
        val hCode = key?.hashCode() ?: 0
        // hashCode can be negative, so adding 360 keeps the hue in 0..359: -370 gives -10, then
        // 350.
        val hue = ((hCode % 360) + 360) % 360
        val c = Color.hsv(hue.toFloat(), 0.8f, 0.7f)
        return c.value
    }
}
