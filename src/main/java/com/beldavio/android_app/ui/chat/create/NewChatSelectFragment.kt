/*
 * Builds one page of a new-chat picker, chosen by the integer argument "chat_view_id". Three of
 * the pages show a RecyclerView list; the fourth hosts a Compose screen in the same layout. Each
 * list page collects a flow from the activity-scoped NewChatViewModel and swaps the progress
 * spinner for the list once real data arrives. Taps and long presses on contacts drive a
 * multi-select state kept in the view model. Tapping a public channel opens a confirmation sheet,
 * and confirming starts a join.
 */
package com.beldavio.android_app.ui.chat.create

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import app.ui.binding.ComposeListBinding
import com.beldavio.android_app.R
import app.ui.sheet.ConfirmationBottomSheet
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.chat2.Logger2 as ErrorLogger
import app.chat.create.ChatContactItem as Account
import app.chat.create.ContactDiffCallback
import app.chat.create.NewChatViewModel
import app.chat.create.NumberChatComposable
import app.chat.create.SimpleChatDiffCallback
import app.chat.create.SimpleChatUiModel
import app.resource.Resource as ActionResult
import app.resource.ResourceStatus as Status
import app.compose.setAppContent
import app.chat4.ChatsViewModelFactory

/**
 * Acts as the click listener for both adapters and as the listener for its own confirmation sheet,
 * so all user actions end up in this class.
 */
class NewChatSelectFragment :
    BaseFragment(),
    ContactListAdapter.ContactClickListener,
    ChatListAdapter.ChatClickListener,
    ConfirmationBottomSheet.ConfirmationListener {

    @Inject
    lateinit var viewModelFactory: ChatsViewModelFactory

    /**
     * Scoped to the activity, so every page of the picker shares one instance. Selection, the
     * group name and the create result therefore outlive this fragment's view. The factory must be
     * injected before the first access.
     */
    internal val viewModel: NewChatViewModel by activityViewModels { viewModelFactory }

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below relies on that
     * window.
     */
    internal var binding: ComposeListBinding? = null

    private var listener: ContactSelectListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Looks at the parent fragment first, then the host activity. The listener stays null if
        // neither implements ContactSelectListener.
        listener = parentFragment as? ContactSelectListener ?: context as? ContactSelectListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val chatViewType = requireArguments().getInt("chat_view_id")
        // Only the public-channels page contributes a menu; onCreateOptionsMenu checks the same id
        // again before inflating.
        setHasOptionsMenu(chatViewType == VIEW_ID_PUBLIC_CHANNELS)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val chatViewType = requireArguments().getInt("chat_view_id")
        if (chatViewType == VIEW_ID_PUBLIC_CHANNELS) {
            inflater.inflate(R.menu.create_channel, menu)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val requireActivity = requireActivity()
        val chatViewType = requireArguments().getInt("chat_view_id")

        binding = ComposeListBinding.inflate(inflater, container)
        binding!!.toolbarLayout.toolbar.visibility = View.GONE
        val layoutManager = LinearLayoutManager(requireContext())
        binding!!.recycler.layoutManager = layoutManager
        // Starts in a loading state with only the spinner visible. An id outside the four known
        // values matches no branch below and keeps this state.
        binding!!.progress.visibility = View.VISIBLE
        binding!!.recycler.visibility = View.GONE
        binding!!.composeView.visibility = View.GONE

        when (chatViewType) {
            VIEW_ID_ALL_CONTACTS -> {
                val concatAdapter = ConcatAdapter()
                val contactListAdapter = ContactListAdapter(requireActivity, this)
                concatAdapter.addAdapter(contactListAdapter)
                binding!!.recycler.adapter = concatAdapter
                viewLifecycleOwner.lifecycleScope.launch {
                    // Collection stops when the view drops below STARTED and starts again on
                    // return. The two child launches let both flows be collected at once, since
                    // each collect suspends forever.
                    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        launch {
                            viewModel.contactsUiState.collect { state ->
                                val contacts = state.data ?: return@collect
                                // A null payload, or an empty list still marked LOADING, is
                                // skipped so a placeholder neither clears the list nor hides the
                                // spinner. An empty list with any other status is shown as empty.
                                if (contacts.isEmpty() && state.status == Status.LOADING) {
                                    return@collect
                                }
                                // Computed before adapter.contacts is replaced, because the
                                // callback is handed the adapter as it still stands.
                                val diff = DiffUtil.calculateDiff(
                                    ContactDiffCallback(
                                        contactListAdapter,
                                        contacts,
                                    ),
                                )
                                // The ArrayList copy gives the adapter its own list, separate from
                                // the state's list.
                                contactListAdapter.contacts = ArrayList(contacts)
                                diff.dispatchUpdatesTo(contactListAdapter)
                                showList()
                            }
                        }
                        launch {
                            viewModel.selectedContactsState.collect {
                                // Selection is passed as a set of uuids, so duplicate contacts
                                // collapse to one entry.
                                contactListAdapter.updateSelection(it.map { it.uuid }.toSet())
                            }
                        }
                    }
                }
            }

            VIEW_ID_EXISTING_CHATS -> {
                val contactListAdapter = ContactListAdapter(requireActivity, this)
                binding!!.recycler.adapter = contactListAdapter
                viewLifecycleOwner.lifecycleScope.launch {
                    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        viewModel.currentUser.collect { state ->
                            val contacts = state.data ?: return@collect
                            if (contacts.isEmpty() && state.status == Status.LOADING) {
                                return@collect
                            }
                            contactListAdapter.setContacts(contacts)
                            showList()
                        }
                    }
                }
                // A separate launch keeps selection updates independent of the suspended
                // currentUser collector above.
                viewLifecycleOwner.lifecycleScope.launch {
                    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        viewModel.selectedContactsState.collect {
                            contactListAdapter.updateSelection(it.map { it.uuid }.toSet())
                        }
                    }
                }
            }

            VIEW_ID_PUBLIC_CHANNELS -> {
                val chatListAdapter = ChatListAdapter(requireActivity, this)
                binding!!.recycler.adapter = chatListAdapter
                viewLifecycleOwner.lifecycleScope.launch {
                    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        viewModel.contacts.collect { state ->
                            val chats = state.data ?: return@collect
                            if (chats.isEmpty() && state.status == Status.LOADING) {
                                return@collect
                            }
                            val diff = DiffUtil.calculateDiff(
                                SimpleChatDiffCallback(
                                    chatListAdapter,
                                    chats,
                                ),
                            )
                            chatListAdapter.chats = ArrayList(chats)
                            diff.dispatchUpdatesTo(chatListAdapter)
                            showList()
                        }
                    }
                }
            }

            VIEW_ID_PRIVATE_JOIN -> {
                // The shared view model keeps values from an earlier visit, so the name and result
                // are reset each time this view is built.
                viewModel.groupName.value = ""
                viewModel.createResult.value = ActionResult.Idle
                val composeView: ComposeView = binding!!.composeView
                composeView.setAppContent { NumberChatComposable(viewModel) }
                binding!!.progress.visibility = View.GONE
                binding!!.recycler.visibility = View.GONE
                binding!!.composeView.visibility = View.VISIBLE
            }
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed views; the collectors above are tied to the
        // view lifecycle and stop before this runs.
        binding = null
    }

    // ContactClickListener
    override fun onItemLongClick(view: View, contact: Account): Boolean {
        // Returning true consumes the long press, so no click is delivered after it.
        viewModel.toggleContactSelection(contact)
        return true
    }

    override fun onItemClick(view: View, contact: Account) {
        // Without a selection, a tap hands the contact to the listener, or does nothing if there
        // is none. Once anything is selected, taps add or remove contacts instead.
        if (viewModel.selectedContactsState.value.isEmpty()) {
            listener?.onContactSelected(contact)
        } else {
            viewModel.toggleContactSelection(contact)
        }
    }

    // ChatClickListener
    override fun onChatClick(view: View, chat: SimpleChatUiModel) {
        // The chat is stored in the view model before the sheet is shown.
        viewModel.searchQuery.value = chat
        val message = getString(R.string.join_channel_template, chat.chatName)
        val positiveText = getString(R.string.label_join)
        // request_id 1 and a null negative_option are passed to the sheet, which is added to this
        // fragment's childFragmentManager.
        val alertFragment = ConfirmationBottomSheet().apply {
            arguments = bundleOf(
                "request_id" to 1,
                "title" to message,
                "positive_option" to positiveText,
                "negative_option" to null,
            )
        }
        alertFragment.show(childFragmentManager, "confirm_dialog")
    }

    // ConfirmationListener
    override fun onConfirmed() {
        // With no chat present, the state is reported to the error logger and nothing else
        // happens.
        val chat = viewModel.searchQueryState.value ?: run {
            ErrorLogger.recordException(IllegalStateException("onDialogConfirmed with no channel selected"))
            return
        }
        // Ignores a confirm while a previous operation is still processing.
        if (viewModel.isProcessing.value) return
        // Uses the fragment's lifecycle rather than the view's, and runs the join only while the
        // fragment is at least STARTED.
        lifecycleScope.launchWhenStarted {
            JoinChatGroupCoroutine(this@NewChatSelectFragment, chat).run()
        }
    }

    interface ContactSelectListener {
        fun onContactSelected(contact: Account)
    }

    companion object {
        /**
         * These values are both the "chat_view_id" argument and the tab positions; titleRes and
         * VIEW_IDS use the same numbering.
         */
        const val VIEW_ID_ALL_CONTACTS = 0
        const val VIEW_ID_EXISTING_CHATS = 1
        const val VIEW_ID_PUBLIC_CHANNELS = 2
        const val VIEW_ID_PRIVATE_JOIN = 3

        /** The new chat screen's tab titles: contacts, existing chats, public groups, a number. */
        fun titleRes(position: Int): Int = when (position) {
            // Any position other than 0, 1 or 2 falls to the number title. For example, both 3 and
            // 7 give R.string.number.
            VIEW_ID_ALL_CONTACTS -> R.string.contacts
            VIEW_ID_EXISTING_CHATS -> R.string.chats
            VIEW_ID_PUBLIC_CHANNELS -> R.string.groups
            else -> R.string.number
        }

        /**
         * Listed in tab order, 0 through 3.
         */
        val VIEW_IDS: List<Int> =
            listOf(
                VIEW_ID_ALL_CONTACTS,
                VIEW_ID_EXISTING_CHATS,
                VIEW_ID_PUBLIC_CHANNELS,
                VIEW_ID_PRIVATE_JOIN,
            )

        // Hides the progress indicator once list data has arrived
        private fun NewChatSelectFragment.showList() {
            requireArguments().getInt("chat_view_id")
            binding!!.progress.visibility = View.GONE
            // Also hides the Compose view, so exactly one of spinner, list and Compose content is
            // visible afterwards.
            binding!!.recycler.visibility = View.VISIBLE
            binding!!.composeView.visibility = View.GONE
        }
    }
}
