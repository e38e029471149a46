/*
 * Opens a meeting room screen. onCreate reads the meeting id from the launching intent and
 * finishes with a toast when it is absent. Otherwise it starts session setup in the view model
 * scope and shows RoomScreen in the room theme, reusing a ComposeView already in the content frame
 * or installing a new one. The companion builds the start Bundle under the same "meeting_id" key
 * that onCreate reads. Picture-in-picture changes are copied into viewModel.joinRequested.
 */
package com.beldavio.android_app.ui.meet.room

import android.content.res.Configuration
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.beldavio.android_app.ui.base.BaseActivity
import app.call.InitSessionCoroutine
import app.call.MeetingRoomViewModel
import app.call.MeetingRoomScreen.RoomScreen
import theme.RoomTheme as CustomTheme
import meeting.MeetingViewModelFactory as ViewModelFactory
import javax.inject.Inject
import kotlinx.coroutines.launch

class MeetingRoomActivity : BaseActivity() {

    // INJECTION
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    // VIEWMODEL
    private val viewModel: MeetingRoomViewModel by viewModels { viewModelFactory }

    // ARGS
    object MeetingRoomArgs {
        /**
         * This key must match the one read in onCreate; changing only one side makes every launch
         * finish with the toast.
         */
        fun createArguments(meetingId: String): Bundle = bundleOf("meeting_id" to meetingId)
    }

    companion object {
        /** The start arguments of this activity for the room [meetingId] (its id or custom URL). */
        fun createArguments(meetingId: String): Bundle = MeetingRoomArgs.createArguments(meetingId)

        /**
         * Produces the same Bundle as createArguments; both names delegate to MeetingRoomArgs.
         */
        fun createArgs(meetingId: String): Bundle = createArguments(meetingId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val meetingId = intent.getStringExtra("meeting_id")

        // Without an id there is no room to open, so the activity closes before any session work
        // starts or any content is set.
        if (meetingId == null) {
            Toast.makeText(this, "No Meeting ID provided", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // Runs in viewModelScope, so its lifetime follows the view model, which outlives a
        // configuration-change recreation, rather than this activity instance.
        viewModel.viewModelScope.launch { InitSessionCoroutine(viewModel, meetingId).invoke() }

        // Reuse an existing Compose view if present, otherwise create a new one.
        val root = findViewById<ViewGroup>(android.R.id.content)
        // getChildAt(0) returns null when the content frame is empty, and the safe cast turns any
        // other kind of child into null, so both cases take the else branch.
        val compose = root?.getChildAt(0) as? ComposeView
        if (compose != null) {
            // With a null parent context, the view takes its recomposer from its window instead of
            // from an enclosing composition.
            compose.setParentCompositionContext(null)
            compose.setContent {
                CustomTheme {
                    RoomScreen(viewModel)
                }
            }
        } else {
            val composeView = ComposeView(this).apply {
                setParentCompositionContext(null)
                setContent { CustomTheme { RoomScreen(viewModel) } }
            }
            // ComposeView needs lifecycle, view-model-store and saved-state owners in the view
            // tree; each one is set on the decor view only when none is found, so owners already
            // installed are kept.
            val decor = window.decorView
            if (decor.findViewTreeViewModelStoreOwner() == null) decor.setViewTreeViewModelStoreOwner(this)
            if (decor.findViewTreeLifecycleOwner() == null) decor.setViewTreeLifecycleOwner(this)
            if (decor.findViewTreeSavedStateRegistryOwner() == null) decor.setViewTreeSavedStateRegistryOwner(this)
            setContentView(composeView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }

    }

    /**
     * This older overload and the one below write the same flag, so the view model is updated
     * whichever callback the platform invokes.
     */
    override fun onPictureInPictureModeChanged(isInPiPMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPiPMode)
        viewModel.joinRequested.value = isInPiPMode
    }

    /**
     * Overload that also receives the new configuration; super runs first, then the same flag
     * write as above.
     */
    override fun onPictureInPictureModeChanged(isInPiPMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPiPMode, newConfig)
        viewModel.joinRequested.value = isInPiPMode
    }
}
