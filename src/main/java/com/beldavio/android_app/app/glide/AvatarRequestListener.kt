package com.beldavio.android_app.app.glide

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * A contact row's avatar bitmap load: once the image has come it is shown in place of the
 * initials; if it fails the initials show and the image view takes hiddenVisibility.
 */
class AvatarRequestListener(
    private val imageView: ImageView,
    private val initialsView: View,
    private val hiddenVisibility: Int,
) : RequestListener<Bitmap> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
        imageView.visibility = hiddenVisibility
        initialsView.visibility = View.VISIBLE
        return false
    }

    override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        imageView.visibility = View.VISIBLE
        initialsView.visibility = View.INVISIBLE
        return false
    }
}
