/*
 * Shows a four-tab picker of contacts and turns a pick into a chat. Each tab is a
 * NewChatSelectFragment page in a ViewPager2. Tapping a contact opens a one-to-one chat, either
 * straight away or after asking the view model for a conversation id. Selecting contacts starts an
 * action mode whose menu item creates a group. Two flows from the activity-scoped NewChatViewModel
 * drive the screen: isProcessing swaps the progress bar for the content group, and
 * selectedContactsState starts or ends the action mode. Opening any chat navigates to the home
 * destination and then posts a "newChat" fragment result from the topmost parent fragment.
 */
package com.beldavio.android_app.ui.chat.create

import app.ui.sheet.MenuActionModeCallback
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import base.BaseFragment
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.beldavio.android_app.R
import app.chat2.PhoneContactNumbers
import databinding.FragmentNewChatBinding
import app.ui.binding.ToolbarLayoutBinding
import app.chat3.GroupCreation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.data.users2.UnitConverters
import app.chat.create.ChatContactItem
import app.chat.create.NewChatViewModel
import app.chat4.ChatsViewModelFactory
import java.util.stream.Stream

class NewChatFragment : BaseFragment(),
    NewChatSelectFragment.ContactSelectListener {

    /**
     * Must be assigned before viewModel is first read, in onViewCreated or onContactSelected; the
     * delegate resolves lazily, and reading an unassigned lateinit throws.
     */
    lateinit var viewModelFactory: ChatsViewModelFactory
    /**
     * Scoped to the activity, so the instance and its selection outlive this fragment's view.
     */
    private val viewModel: NewChatViewModel by activityViewModels { viewModelFactory }

    private var _binding: FragmentNewChatBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    
    /**
     * Non-null while an action mode started here is running; it guards against starting a second
     * mode for the same selection.
     */
    private var actionModeCallback: ContactSelectedModeCallback? = null
    
    /**
     * Navigates before posting the result; callers pass the signed-in user's uuid, then "user" or
     * "channel", then the chat id.
     */
    fun openChat(userId: String, chatType: String?, chatId: String) {
        findNavController().navigate(R.id.nav_home_fragment)
        ResultSender.sendNewChatResult(this, userId, chatType, chatId) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ) : View {

        val activity = requireActivity()
        val view = inflater.inflate(R.layout.fragment_new_chat, container, false)

        // Bind the layout's views, remembering the id of the first one that is missing
        var missingId = R.id.group
        // Each failed lookup returns null from the labelled block, leaving missingId on the view
        // that failed; if the tabs are missing, the exception names R.id.tabs. info_text is looked
        // up only to check that it exists.
        val newBinding = run bind@{
            val group = ViewBindings.findChildViewById<Group>(view, R.id.group) ?: return@bind null
            missingId = R.id.info_text
            ViewBindings.findChildViewById<TextView>(view, R.id.info_text) ?: return@bind null
            missingId = R.id.progress
            val progress = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress) ?: return@bind null
            missingId = R.id.tabs
            val tabs = ViewBindings.findChildViewById<TabLayout>(view, R.id.tabs) ?: return@bind null
            missingId = R.id.toolbar_layout
            val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.toolbar_layout) ?: return@bind null
            val toolbarLayout = ToolbarLayoutBinding.bind(toolbarView)
            missingId = R.id.view_pager
            val pager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.view_pager) ?: return@bind null
            FragmentNewChatBinding(view as ConstraintLayout, group, progress, tabs, toolbarLayout, pager)
        }
        _binding = newBinding
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))

        with (binding.toolbarLayout.toolbar) {
            setTitle(R.string.new_chat)
            setBackgroundColor(this@NewChatFragment.resources.getColor(R.color.shadow))
            inflateMenu(R.menu.toolbar_menu)
            setOnMenuItemClickListener { onOptionsItemSelected(it) }
            setNavigationIcon(R.drawable.ic_back)
            setNavigationOnClickListener { findNavController().popBackStack() }

            // The back callback is tied to the view lifecycle, so it is removed with the view; a
            // back press pops the stack just as the toolbar icon does.
            if (findNavController().currentDestination != null) {
                activity.onBackPressedDispatcher
                    .addCallback(viewLifecycleOwner) {
                        findNavController().popBackStack() }
            }
        }

        binding.pager.run {
            // The pager keeps no saved state of its own. With a limit of two and four pages, pages
            // 1 and 2 stay alive while page 0 is shown.
            isSaveEnabled = false
            offscreenPageLimit = 2
            adapter = ViewPagerAdapter(this@NewChatFragment) }
        // Tab titles come from the same position that the adapter passes as chat_view_id.
        val mediator = TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
            tab.setText(NewChatSelectFragment.titleRes(position)) }
        mediator.attach()

        return binding.root }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views; the collectors below run under the view lifecycle and are cancelled
        // before this point.
        _binding = null }

    /**
     * Only create_new_group is handled here; the toolbar listener routes its clicks to this
     * method, and other items fall through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean { return when (item.itemId) {
        R.id.create_new_group -> {
            findNavController().navigate(R.id.nav_new_group_fragment)
            true }
        else -> super.onOptionsItemSelected(item) } }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // CREATED keeps collection going for the whole view lifetime, even while stopped;
            // collectLatest drops a pending update when a newer value arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.isProcessing.collectLatest { processing ->
                    if (processing) {
                        binding.progress.visibility = View.VISIBLE
                        binding.group.visibility = View.GONE
                        binding.group.requestLayout() }
                    else {
                        binding.progress.visibility = View.GONE
                        binding.group.visibility = View.VISIBLE
                        binding.group.requestLayout() } } } }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.selectedContactsState.collectLatest { selectedContacts ->
                    if (selectedContacts.isNullOrEmpty()) {
                        actionModeCallback?.activeMode?.finish()
                        actionModeCallback = null }
                    else {
                        if (actionModeCallback == null) {
                            actionModeCallback = ContactSelectedModeCallback(getString(R.string.new_chat_subtitle))
                            (requireActivity() as AppCompatActivity).startSupportActionMode(actionModeCallback!!)
                        } } } } } }

    /**
     * Private or public contacts open a chat at once, with the contact uuid as chat id. Selectable
     * ones need a conversation id from the view model first, and a null id shows load_failed. Any
     * other contact only shows private_user. With no signed-in uuid, nothing opens.
     */
    override fun onContactSelected(contact: ChatContactItem) {
        val userId = contact.uuid
        if (contact.isPrivate || contact.isPublic) {
            openChat(viewModel.chatRepository.preferences.chatUserUuid ?: return, "user", userId) }
        else if (contact.isSelectable) {
            lifecycleScope.launchWhenStarted {
                val conversationId = viewModel.newOrGetConversationId(userId)
                if (conversationId == null) {
                    UnitConverters.logWithCause("Failed to load conversation with user $userId", null, 6, "NewChatFragment")
                    Snackbar.make(binding.root, getString(R.string.load_failed), Snackbar.LENGTH_SHORT).show() }
                else {
                    openChat(viewModel.chatRepository.preferences.chatUserUuid ?: return@launchWhenStarted, "user", conversationId) } } }
        else {
            Snackbar.make(binding.root, getString(R.string.private_user), Snackbar.LENGTH_SHORT).show() } }

    /**
     * Inner so it can reach viewModel and onContactSelected of the enclosing fragment.
     */
    inner class ContactSelectedModeCallback(subtitle: String)
        : MenuActionModeCallback(R.menu.chat_list_action_menu, subtitle) {

        /**
         * Runs however the mode ends, whether by back press, the close button or finish(); it
         * empties the selection by assigning a fresh set.
         */
        override fun onDestroyActionMode(mode: ActionMode) {
            activeMode = null
            viewModel.selectedContacts.value = HashSet() }

        /**
         * Returns true when the item is consumed. An empty selection does nothing, and a single
         * contact is handled like a tap without finishing the mode.
         */
        override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = when (item.itemId) {
            R.id.chat_create_chat_group -> {
                val selectedContacts = viewModel.selectedContactsState.value
                if (selectedContacts.isEmpty()) { true }
                else if (selectedContacts.size == 1) {
                    onContactSelected(selectedContacts.first())
                    true }

                else {
                    val context = requireContext()
                    // Default group title built from the first names and the count of the rest
                    val title = selectedContacts
                        .map { it.sortName }
                        .filterNotNull()
                        .let { names ->
                            if (names.isEmpty()) {
                                context.getString(R.string.new_chat) }
                            else {
                                // Contacts without a sortName are dropped first, so the counts
                                // cover named contacts only. Two names are joined with the
                                // and_join string. Five names give a plural with quantity 3 and
                                // format arguments of the first two names and 3. The result is
                                // wrapped in channel_name_default_template, except when no names
                                // remain, where new_chat is used as is.
                                val joinedNames = when (names.size) { 1 -> names.first()
                                    2 -> names.joinToString(context.getString(R.string.and_join))
                                    else -> context.resources.getQuantityString(
                                        R.plurals.channel_name_others, names.size - 2,
                                        *Stream.concat<Any>(names.stream().limit(2),
                                            Stream.of<Any>(names.size - 2))
                                            .toArray()) }
                                context.getString(R.string.channel_name_default_template, joinedNames) } }

                    // Contacts that are not app users are added by phone number, looked up in the background
                    val participants = ArrayList<GroupCreation.ParticipantRef>()
                    val phoneNumbers = ArrayList<String>()
                    // Contacts that are neither private, public nor selectable are left out of
                    // participants; for each one the phone query runs on the IO dispatcher and
                    // only its first number is kept, so a contact with no number adds nothing.
                    // Requires a signed-in user; with none the !! throws before any group is
                    // created.
                    val chatOwner = viewModel.chatRepository.preferences.chatUserUuid!!
                    // Runs on the fragment's lifecycle scope and pauses while the fragment is
                    // below STARTED. Contacts are handled one after another, so each phone lookup
                    // finishes before the next one starts.
                    lifecycleScope.launchWhenStarted {
                        for (contact in selectedContacts) {
                            if (!contact.isPrivate && !contact.isPublic && !contact.isSelectable) {
                                val lookupContext = requireContext()
                                val phones = withContext(Dispatchers.IO) {
                                    PhoneContactNumbers(lookupContext, contact.uuid, false)() }
                                val phone = phones.firstOrNull()
                                if (phone != null) {
                                    phoneNumbers.add(phone.number) }
                                continue }
                            participants.add(GroupCreation.ParticipantRef(contact.uuid)) }

                        // The owner is not added to participants here; createGroup receives it
                        // separately.
                        val initial = GroupCreation(title, "", true, participants, phoneNumbers)

                        val result = viewModel.createGroup(chatOwner, initial)
                        // createGroup reports its outcome as a Result; on success getOrThrow
                        // cannot throw, and the new group's uuid becomes the chat id for a
                        // "channel" chat.
                        if (result.isFailure) {
                            UnitConverters.logWithCause("Failed to create chat group: ", result.exceptionOrNull(), 6, "NewChatFragment")
                            Snackbar.make(binding.root, getString(R.string.chat_create_failed), Snackbar.LENGTH_SHORT).show() }
                        else {
                            Snackbar.make(binding.root, getString(R.string.chat_created), Snackbar.LENGTH_SHORT).show()
                            openChat(chatOwner, "channel", result.getOrThrow().group.uuid) } }

                    // Ends the action mode right away, without waiting for createGroup;
                    // onDestroyActionMode then clears the selection, which is fine because the
                    // selected contacts were already captured above.
                    mode.finish()
                    true } }

            else -> false } }

    /**
     * Builds a fresh NewChatSelectFragment for each position and passes the position as
     * chat_view_id. Since getItemCount is 4, positions 0 to 3 must all be in VIEW_IDS, or check
     * throws IllegalStateException.
     */
    class ViewPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        override fun createFragment(position: Int): Fragment {
            check(NewChatSelectFragment.VIEW_IDS.contains(position)) { "Unsupported viewId $position" }
            val fragment = NewChatSelectFragment()
            fragment.arguments = bundleOf("chat_view_id" to position)
            return fragment }

        override fun getItemCount() = 4 }

    companion object {
        /**
         * Lets callers post the same result through NewChatFragment without naming ResultSender.
         */
        fun sendNewChatResult(fragment: Fragment, userId: String, chatType: String?, chatId: String) =
            ResultSender.sendNewChatResult(fragment, userId, chatType, chatId)
    }

    object ResultSender {

        /**
         * Walks up parentFragment until it reaches null. setFragmentResult on that topmost
         * fragment uses its parent fragment manager, the activity's, so a listener registered
         * there under "newChat" receives the bundle. The chat type may be null in the bundle.
         */
        fun sendNewChatResult(fragment: Fragment, userId: String, chatType: String?, chatId: String) {
            // The result is delivered from the topmost parent fragment
            var current = fragment
            while (true) {
                val parent = current.parentFragment
                if (parent == null) {
                    current.setFragmentResult("newChat", bundleOf(
                        "com.beldavio.extra.USER_ID" to userId,
                        "com.beldavio.extra.CHAT_TYPE" to chatType,
                        "com.beldavio.extra.CHAT_ID" to chatId))
                    return }
                current = parent } } } }
