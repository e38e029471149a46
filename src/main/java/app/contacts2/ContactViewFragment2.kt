/*
 * Shows contacts in a Compose view, passing the "contact_view_id" argument as the view type to
 * ContactView along with the activity-scoped view model and the navigation controller.
 */
package app.contacts2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import javax.inject.Inject

class ContactViewFragment2: BaseFragment() {
    companion object {
        const val DEFAULT_ID = 0
    }

    private val viewModel: ContactsViewModel by activityViewModels { viewModelFactory }
    @Inject
    lateinit var viewModelFactory: ContactsViewModelFactory

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A missing key reads as 0, which is DEFAULT_ID; with no arguments bundle at all,
        // requireArguments throws.
        val id = requireArguments().getInt("contact_view_id")
        return ComposeView(requireContext()).apply {
            setContent {
                ContactView(viewModel, findNavController(), id)
            }
        }
    }
}
