/*
 * Extension helpers for tinting drawables, looking up fields reflectively and converting dp values
 * to pixels.
 */
package app.color

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat as i_2
import java.lang.reflect.Field

/**
 * Vector drawables are tinted in place and returned as they are; any other drawable is tinted
 * through DrawableCompat and the unwrapped drawable is returned.
 */
fun Drawable.tint(@ColorInt tintColor: Int): Drawable {
    return if (this is i_2) {
        setTintList(ColorStateList.valueOf(tintColor))
        this
    } else if (this is VectorDrawable) {
        setTintList(ColorStateList.valueOf(tintColor))
        this
    } else {
        DrawableCompat.setTint(this, tintColor)
        DrawableCompat.unwrap(this)
    }

}

/**
 * Tries the names in order and returns the first declared field it finds, made accessible; lookup
 * errors are skipped, and null means no name matched.
 */
fun Class<*>.findField(vararg names: String): Field? {
    for (name in names) {
        try {
            return this.getDeclaredField(name).apply { isAccessible = true }
        } catch (ignored: Throwable) {
        }
    }
    return null
}

/**
 * Falls back to system display metrics when context is null; at density 2, a value of 16 gives
 * 32f.
 */
fun Int.dpToPx(context: Context?): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        (this@dpToPx).toFloat(),
        (context?.resources ?: Resources.getSystem()).displayMetrics
    )
}
