/*
 * Lets the user pick members for a new group from the contacts in the shared
 * NewChatGroupViewModel, then start group creation from the toolbar. Contacts arrive from chatFlow
 * and fill ContactListAdapter. A tap toggles the contact's id in selectedIds, and the adapter's
 * checkmarks are refreshed only from selectedIdsState. While isProcessing is true the screen shows
 * a spinner and ignores menu actions. The group details come from the view model, or from the
 * "request" argument if the view model has none.
 */
package com.beldavio.android_app.ui.chat.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import app.chat.create.ChatContactItem
import app.chat.create.NewChatGroupViewModel
import com.beldavio.android_app.R
import app.chat3.GroupCreation as CreateChatGroupRequest
import app.ui.binding.ComposeListBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import app.resource.ResourceStatus
import app.chat4.ChatsViewModelFactory

class NewChatGroupMembersFragment : BaseFragment(), ContactListAdapter.ContactClickListener {
    companion object {
        /**
         * Undoes showLoading: it hides the spinner and shows the list and the title card. It takes
         * the fragment explicitly and requires a live binding.
         */
        fun showContactList(fragment: NewChatGroupMembersFragment) {
            val binding = fragment.binding!!
            binding.progress.visibility = View.GONE
            binding.recycler.visibility = View.VISIBLE
            binding.titleCard.visibility = View.VISIBLE
        }
    }

    @Inject
    lateinit var viewModelFactory: ChatsViewModelFactory

    internal val viewModel: NewChatGroupViewModel by activityViewModels {
        viewModelFactory
    }

    /**
     * Non-null only while the view exists. It is internal so code outside the class, such as the
     * companion's showContactList, can reach it.
     */
    internal var binding: ComposeListBinding? = null
    private lateinit var contactChooser: ContactListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = requireActivity()
        binding = ComposeListBinding.inflate(inflater, null)

        binding!!.toolbarLayout.toolbar.run {
            setTitle(R.string.contacts_group_chat_contacts)
            setBackgroundColor(resources.getColor(R.color.app_orange))
            setNavigationIcon(R.drawable.round_arrow_back_24)
            inflateMenu(R.menu.chat_group_members)
            // Toolbar clicks go through onOptionsItemSelected, so the processing guard there also
            // covers them.
            setOnMenuItemClickListener { item -> onOptionsItemSelected(item) }
            setNavigationOnClickListener { closeFragment() }
        }

        val onBackPressedDispatcher = activity.onBackPressedDispatcher
        onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            closeFragment()
        }

        // Details saved by the previous step win. The argument is read only when the view model
        // has none, and requireArguments throws if the fragment was given no arguments.
        if (viewModel.groupDetails == null) {
            viewModel.groupDetails = requireArguments().getSerializable("request") as CreateChatGroupRequest
        }

        binding!!.titleCard.visibility = View.VISIBLE
        val groupDetails = viewModel.groupDetails!!
        binding!!.title.text = getString(R.string.contacts_add_members, groupDetails.getName())

        val layoutManager = LinearLayoutManager(requireContext())
        binding!!.recycler.layoutManager = layoutManager

        this.contactChooser = ContactListAdapter(
            activity,
            this,
        )

        binding!!.recycler.adapter = contactChooser

        // The spinner stays up until the first usable contact data arrives.
        showLoading()

        viewModel.chatFlow.asLiveData().observe(viewLifecycleOwner) { contacts ->
            val data = contacts.data
            if (data != null) {
                // An empty list that is still loading is skipped so the spinner stays. Example:
                // LOADING with [] keeps the spinner, LOADING with 3 contacts shows them, and
                // SUCCESS with [] shows an empty list. Emissions with null data are ignored
                // entirely.
                if (data.isEmpty() && contacts.status == ResourceStatus.LOADING) {
                    return@observe
                }
                this@NewChatGroupMembersFragment.contactChooser.setContacts(data)
                showContactList(this)
            }
        }

        // Observe the selected contacts state from the ViewModel
        viewModel.selectedIdsState.asLiveData().observe(viewLifecycleOwner) { selectedIds ->
            selectedIds?.let {
                this@NewChatGroupMembersFragment.contactChooser.updateSelection(it)
            }
        }

        // Switches between the spinner and the list while group creation runs; a null value
        // changes nothing.
        viewModel.isProcessing.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading != null) {
                if (isLoading) {
                    showLoading()
                } else {
                    showContactList(this)
                }
            }
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true while processing consumes the tap, so a second creation cannot start
        // until the first finishes.
        if (viewModel.isProcessing.value == true) {
            return true
        }

        if (item.itemId == R.id.group_details_add) {
            // The block runs only while the lifecycle is at least STARTED and is suspended below
            // that.
            lifecycleScope.launchWhenStarted {
                TryCreateGroupCoroutine(this@NewChatGroupMembersFragment).run()
            }
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun showLoading() {
        binding!!.progress.visibility = View.VISIBLE
        binding!!.recycler.visibility = View.GONE
        binding!!.titleCard.visibility = View.GONE
    }

    override fun onItemLongClick(view: View, contact: ChatContactItem): Boolean {
        // Long clicks are not consumed, so default handling still applies.
        return false
    }

    override fun onItemClick(view: View, contact: ChatContactItem) {
        val contactId = contact.uuid
        // Toggle the contact in the selected set
        viewModel.selectedIds.update { selected ->
            val updated = HashSet(selected)
            if (updated.contains(contactId)) {
                updated.remove(contactId)
            } else {
                updated.add(contactId)
            }
            updated
        }
    }

    private fun closeFragment() {
        // Unlike the details screen, leaving here does not hide the keyboard first.
        findNavController().navigateUp()
    }
}
