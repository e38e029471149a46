/*
 * Shows the user's contacts so that one of them can be invited into an existing chat. The user id,
 * chat type and chat id come from the fragment arguments and are handed to ChatInviteViewModel,
 * which loads the contacts. Three view-model flows are observed as LiveData: the contact list, the
 * selected ids and the inviting flag, which switches between the progress view and the list.
 * Tapping a contact sets a selection of at most one id. The confirm menu item starts the invite,
 * then navigates up on success or shows a snackbar on failure.
 */
package com.beldavio.android_app.ui.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import app.chat4.ChatInviteViewModel
import app.chat4.ChatsViewModelFactory
import com.google.android.material.snackbar.Snackbar
import com.beldavio.android_app.R
import com.beldavio.android_app.ui.chat.create.ContactListAdapter
import app.ui.binding.ComposeListBinding
import kotlinx.coroutines.flow.update
import app.chat.create.ChatContactItem as Contact
import app.resource.ResourceStatus as Status

class ChatInviteFragment : BaseFragment(), ContactListAdapter.ContactClickListener {

    private val viewModel: ChatInviteViewModel by viewModels { viewModelFactory }

    lateinit var viewModelFactory: ChatsViewModelFactory

    private var binding: ComposeListBinding? = null
    private lateinit var contactChooser: ContactListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // All three argument keys are required, and error() throws IllegalStateException, so a
        // missing extra fails view creation instead of loading contacts for an unknown chat.
        val args = requireArguments()
        val userId = args.getString("com.beldavio.extra.USER_ID")
            ?: error("No UserID provided in Intent")
        val chatType = args.getString("com.beldavio.extra.CHAT_TYPE")
            ?: error("No ChatType provided in Intent")
        val chatId = args.getString("com.beldavio.extra.CHAT_ID")
            ?: error("No ChatID provided in Intent")

        // binding is cleared in onDestroyView, so every later binding!! use assumes the view still
        // exists.
        binding = ComposeListBinding.inflate(inflater, container)
        binding!!.toolbarLayout.toolbar.apply {
            visibility = View.VISIBLE
            setTitle(R.string.invite_to_chat)
            setBackgroundColor(this@ChatInviteFragment.resources.getColor(R.color.gold))
            setNavigationIcon(R.drawable.close_cross)
            setNavigationOnClickListener {
                findNavController().navigateUp()
            }
            inflateMenu(R.menu.chat_confirm_menu)
            // Menu clicks are routed through onOptionsItemSelected, where the confirm action is
            // handled.
            setOnMenuItemClickListener { item ->
                onOptionsItemSelected(item)
            }
        }

        // Tied to viewLifecycleOwner so the callback is removed with the view; back behaves the
        // same as the close icon.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            findNavController().navigateUp()
        }

        binding!!.titleCard.visibility = View.VISIBLE
        binding!!.title.text = getString(R.string.add_contacts)

        val context = requireContext()
        contactChooser = ContactListAdapter(context, this)
        binding!!.recycler.adapter = contactChooser
        binding!!.recycler.layoutManager = LinearLayoutManager(context)

        viewModel.localUserId = userId
        viewModel.chatId = chatId
        // Builds the contacts flow that feeds viewModel.contactsResource
        viewModel.loadContacts(chatId, userId, chatType)

        viewModel.contactsResource.asLiveData().observe(viewLifecycleOwner) { resource ->
            val contacts = resource.data
            if (contacts != null) {
                // An empty list that is still loading is ignored so the progress view stays up.
                // For example, (LOADING, []) is skipped, but (SUCCESS, []) shows an empty list.
                if (contacts.isEmpty() && resource.status == Status.LOADING) return@observe
                contactChooser.setContacts(contacts)
                binding!!.progress.visibility = View.GONE
                binding!!.recycler.visibility = View.VISIBLE
            }
        }

        viewModel.selectedMemberIdsState.asLiveData().observe(viewLifecycleOwner) { selectedIds ->
            if (selectedIds != null) {
                contactChooser.updateSelection(selectedIds)
            }
        }

        // While an invite runs, the list is hidden behind the progress view, and it comes back
        // when the flag turns false.
        viewModel.isInviting.asLiveData().observe(viewLifecycleOwner) { isInviting ->
            if (isInviting) {
                binding!!.progress.visibility = View.VISIBLE
                binding!!.recycler.visibility = View.GONE
            } else {
                binding!!.progress.visibility = View.GONE
                binding!!.recycler.visibility = View.VISIBLE
            }
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Menu taps during an invite are consumed and ignored, so a second invite cannot start on
        // top of the first.
        if (viewModel.isInviting.value) return true
        if (item.itemId == R.id.action_confirm) {
            val selectedIds = viewModel.selectedMemberIdsState.value
            // The selection can be empty, for example after the same contact has been tapped
            // twice.
            if (selectedIds.isEmpty()) {
                // Show no selection message
                Snackbar.make(binding!!.root, R.string.mesage_no_selection, Snackbar.LENGTH_SHORT).show()
                return true
            }

            val chatId = selectedIds.first()

            // launchWhenStarted pauses the block while the fragment is below STARTED, so
            // navigation and the snackbar run only when it is started.
            lifecycleScope.launchWhenStarted {
                val result = viewModel.inviteSelectedMembers(chatId)
                if (result.isSuccess) {
                    // Navigate away
                    findNavController().navigateUp()
                } else {
                    // Show error message
                    Snackbar.make(binding!!.root, getString(R.string.failed_invite), Snackbar.LENGTH_SHORT).show()
                }
            }

            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onItemClick(view: View, contact: Contact) {
        val selectedMember = contact.uuid
        // The current set is copied instead of mutated, and the result holds at most one id. For
        // example, {a} becomes {b} after tapping b, then {} after tapping b again.
        viewModel.selectedMemberIds.update { HashSet(it).apply {
            if (contains(selectedMember)) remove(selectedMember) else {
                clear()
                add(selectedMember)
            }
        } }
    }

    /**
     * Returning false leaves long presses unconsumed.
     */
    override fun onItemLongClick(view: View, contact: Contact): Boolean {
        return false
    }
}
