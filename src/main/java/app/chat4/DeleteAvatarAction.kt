/*
 * Asks the view model to delete the channel avatar and, once the fragment is started, either swaps
 * the avatar image for the initials text with a confirmation snackbar or shows an error snackbar.
 */
package app.chat4

import android.view.View
import androidx.lifecycle.withStarted
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.beldavio.android_app.R
import com.beldavio.android_app.ui.chat.ChatOptionsFragment

/** Removes channel avatar and reflects it in the UI. */
class DeleteAvatarAction(
    private val fragment: ChatOptionsFragment,
) {
    suspend operator fun invoke() {
        // The deletion runs before the lifecycle wait, so it proceeds even while the fragment is
        // stopped; only the UI update is held back.
        val result = fragment.viewModel.deleteChannelAvatar()
        // The UI is only touched once the fragment is at least started.
        fragment.lifecycle.withStarted {
            if (result.isSuccess) {
                // The Glide request is cleared first, so the old image is released before the view
                // is hidden and the initials are shown in its place.
                Glide.with(fragment).clear(fragment.binding!!.avatarImage)
                fragment.binding!!.avatarImage.visibility = View.INVISIBLE
                fragment.binding!!.initialsText.visibility = View.VISIBLE
                Snackbar
                    .make(
                        fragment.binding!!.root,
                        fragment.getString(R.string.snackbar_avatar_removed),
                        Snackbar.LENGTH_SHORT
                    ).show()
            } else {
                Snackbar
                    .make(
                        fragment.binding!!.root,
                        fragment.getString(R.string.error_removing_avatar),
                        Snackbar.LENGTH_SHORT
                    ).show()
            }
        }
    }
}
