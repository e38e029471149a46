/*
 * Hosts the edit-contact Compose screen for the phone book contact id in the arguments. Before
 * returning the view, it sets the activity-scoped view model's contactFlow. That flow waits for a
 * non-null user UUID and switches to a new observeContact flow each time the UUID changes. The
 * view model's state is reset when the view is destroyed, so the next edit does not start from
 * stale state.
 */
package com.beldavio.android_app.ui.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import app.contacts2.ContactsViewModelFactory
import app.contacts2.ContactScreen as EditContactScreen
import app.contacts2.EditContactViewModel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest

class EditContactFragment : BaseFragment() {

    private val viewModel: EditContactViewModel by activityViewModels { viewModelFactory }

    lateinit var viewModelFactory: ContactsViewModelFactory

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val args = requireArguments()
        // May be null, and it is passed to observeContact unchecked.
        val contactId = args.getString("com.beldavio.extra.PHONE_BOOK_CONTACT_ID")
        viewModel.apply {
            // flatMapLatest drops the previous user's contact flow when a new UUID arrives.
            contactFlow = userUuidFlow
                .filterNotNull()
                .flatMapLatest { user -> observeContact(user, contactId) }
        }

        return ComposeView(requireContext()).apply {
            setContent {
                EditContactScreen(
                    findNavController(),
                    this@EditContactFragment.viewModel
                )
            }
        }
    }

    override fun onDestroyView() {
        // Reset runs before super, while the view model is still reachable through this fragment.
        viewModel.resetState()
        super.onDestroyView()
    }
}
