package app.calls.viewmodel

import android.view.View
import androidx.core.os.bundleOf
import app.dialog.ImageSourceSelectDialogFragment

/**
 * Click on one row of the image source sheet (kind 3, ImageSourceSelectDialogFragment): the sheet's
 * listener is told, the picked source goes to the sheet's parent as the "imageSource" fragment
 * result under "source", and the sheet closes.
 */
class ChatClickListener(private val target: Any, private val kind: Int, private val item: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            3 -> {
                val f = target as ImageSourceSelectDialogFragment
                f.listener?.onSourceSelected()
                f.parentFragmentManager.setFragmentResult("imageSource", bundleOf("source" to item))
                f.dismiss()
            }
        }
    }
}
