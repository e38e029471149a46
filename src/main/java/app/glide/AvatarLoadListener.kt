package app.glide

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * An avatar image load: once the image has come it is shown in place of the initials; if it fails
 * the initials stay and the image view takes hiddenVisibility.
 */
class AvatarLoadListener(
    private val imageView: ImageView,
    private val initialsView: View,
    private val hiddenVisibility: Int,
) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        imageView.visibility = hiddenVisibility
        initialsView.visibility = View.VISIBLE
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        imageView.visibility = View.VISIBLE
        initialsView.visibility = View.GONE
        return false
    }
}
