/*
 * Option shown with a title and an image taken either from a Drawable or from a drawable resource
 * id.
 */
package app.dialog

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ImageSourceItemBinding

class ResourceImageSource(
    @DrawableRes var imageResId: Int,
    private val key: String,
    private val text: String
) : ImageSource() {

    var drawable: Drawable? = null

    /**
     * Leaves imageResId at 0, so the view depends on the given drawable.
     */
    constructor(key: String, text: String, drawable: Drawable?) : this(0, key, text) {
        this.drawable = drawable
    }

    override fun getKey(): String = key

    override fun createView(inflater: LayoutInflater, root: LinearLayout): ConstraintLayout {
        return ImageSourceItemBinding.inflate(inflater, root)
            .apply {
                title.setText(text)

                // A non-null drawable wins; imageResId is loaded only when the drawable is null.
                drawable
                    ?.also { d -> image.setImageDrawable(d) }
                    ?: image.setImageResource(imageResId)
            }.root
    }
}
