package app.ui.activation

import androidx.compose.animation.core.keyframes

/**
 * Keyframes for a wrong code, it creates a shake effect in the UI.
 * Total duration is 300ms; every 60ms the offset swings to the other side
 * with a smaller amplitude: 24, -18, 12 and -6.
 */
object ShakeKeyframesSpec
{
    const val DURATION: Int = 300

    // The start and end come from the animated value and the animateTo target, both 0, so the
    // shake returns to rest.
    val INSTANCE = keyframes<Float> {
        durationMillis = DURATION

        val amplitude = 24f
        amplitude at 60
        -amplitude * 0.75f at 120
        amplitude * 0.50f at 180
        -amplitude * 0.25f at 240
    }
}
