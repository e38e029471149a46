package app.color

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable

// Tinting is ignored so the gradient keeps its own colours.
class TintableGradientDrawable internal constructor(
    orientation: GradientDrawable.Orientation,
    colors: IntArray
) : GradientDrawable(orientation, colors) {

    /**
     * Both overrides are empty, so tint() leaves this drawable unchanged.
     */
    override fun setTintList(tint: ColorStateList?) {}

    override fun setTint(tintColor: Int) {}
}
