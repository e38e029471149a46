package app.chat4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import base.BaseFragment
import app.customtheme.CustomTheme
import com.beldavio.android_app.R
import javax.inject.Inject

class ChatHostFragment : BaseFragment() {

    // Chat view types handled by ChatView
    companion object {
        /**
         * Must match the view types ChatView accepts; any other value throws there.
         */
        val viewTypes = listOf(0, 1, 2)

        /** The overview's tab titles, one per view type: all chats, the group chats, the archived ones. */
        val tabTitles = listOf(R.string.chats, R.string.groups, R.string.archive)
    }

    @Inject
    lateinit var viewModelFactory: ChatsViewModelFactory

    // Share view model lifecycle with the activity
    private val viewModel by activityViewModels<ChatsViewModel> { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val context = requireActivity()
        // A missing key yields 0, the first view type.
        val type = requireArguments().getInt("chat_view_id")
        val binding = ComposeView(context)
        // Disposes the composition with the fragment's view, not the fragment, so a recreated view
        // gets a new one.
        binding.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.setContent {
            CustomTheme {
                ChatView(viewModel, type)
            }
        }
        return binding
    }
}
