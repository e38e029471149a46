/*
 * Hosts the chat overview screen: a toolbar with the user's avatar and a search field above three
 * tabbed chat pages, which are shown only while the shared view model reports chat as both
 * available and enabled. onCreateView binds the layout, then collects four view model flows while
 * the view is at least STARTED. Connection state switches between loading, the not-active text and
 * the tabs; search query state drives a contextual action mode for one selected chat; channel
 * errors are logged; user state fills in the avatar. The pager's adapter is attached and detached
 * as connection state changes, so the current page is saved and restored by hand. Each view
 * creation also schedules a periodic chat sync job.
 */
package com.beldavio.android_app.ui.chat

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.bumptech.glide.Glide
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.beldavio.android_app.R
import com.beldavio.android_app.data.users.NoActiveUserException
import com.beldavio.android_app.workers.chat.SyncChatsWorker
import app.ui.sheet.MenuActionModeCallback
import base.BaseFragment
import app.chat4.ChatHostFragment
import app.chat4.ChatsViewModel
import app.chat4.ChatsViewModelFactory
import databinding.ChatOverviewBinding
import app.glide.AvatarLoadListener
import app.chat.contact.ChatHeader
import app.prefs.AppPreferences
import app.resource.ResourceStatus
import app.chat2.AvatarHelper
import app.chat2.Logger2
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The fragment is its own SearchView listener, and query text flows into viewModel.searchText.
 */
public class ChatOverviewFragment : BaseFragment(), SearchView.OnQueryTextListener {

    @Inject internal lateinit var viewModelFactory: ChatsViewModelFactory
    @Inject internal lateinit var preferences: AppPreferences

    /**
     * Scoped to the activity, so other fragments in the same activity share this instance and its
     * filter, search and state flows.
     */
    val viewModel: ChatsViewModel by activityViewModels { viewModelFactory }

    /**
     * Non-null only between onCreateView and onDestroyView. The collectors below use it with !!,
     * relying on repeatOnLifecycle on the view lifecycle to cancel them before the view is
     * destroyed.
     */
    private var binding: ChatOverviewBinding? = null
    private lateinit var tabLayoutMediator: TabLayoutMediator
    /**
     * Present only while searchQueryState resolves to a chat item, and set back to null when it
     * resolves to nothing.
     */
    private var actionModeCallback: ActionModeCallback? = null
    private lateinit var sectionPagerAdapter: SectionPagerAdapter
    /**
     * Page index to apply the next time the adapter is attached; it is NONE (0) when nothing is
     * pending.
     */
    private var restoredPage: Int = NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When a child fragment sets a result under "chat_filters", the whole bundle goes to
        // viewModel.setFilters. Delivery follows this fragment's lifecycle rather than its view's.
        childFragmentManager.setFragmentResultListener(
            "chat_filters",
            this,
        ) { _, result -> viewModel.setFilters(result) }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_chat_overview, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Without an active chat user, the error is recorded and no view is returned. The
        // framework then skips onViewCreated, whose binding!! would otherwise fail.
        if (preferences.chatUserUuid.isNullOrBlank()) {
            Logger2.recordException(NoActiveUserException("No active chat user found"))
            return null
        }
        val view = inflater.inflate(R.layout.fragment_chat_overview, container, false)

        // Fails on the first required view that the layout lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(id)),
            )

        // Because missingView returns Nothing, the elvis branch can only throw, so every value
        // bound below is non-null.
        val avatar =
            ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.avatar)
                ?: missingView(R.id.avatar)
        val avatarFallback =
            ViewBindings.findChildViewById<TextView>(view, R.id.avatar_fallback)
                ?: missingView(R.id.avatar_fallback)
        val group =
            ViewBindings.findChildViewById<Group>(view, R.id.group)
                ?: missingView(R.id.group)
        val progress =
            ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress)
                ?: missingView(R.id.progress)
        val tabs =
            ViewBindings.findChildViewById<TabLayout>(view, R.id.tabs)
                ?: missingView(R.id.tabs)
        val toolbar =
            ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
                ?: missingView(R.id.toolbar)
        // toolbar_layout is only checked for presence; the binding has no slot for it.
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.toolbar_layout)
            ?: missingView(R.id.toolbar_layout)
        val emptyText =
            ViewBindings.findChildViewById<TextView>(view, R.id.empty_text)
                ?: missingView(R.id.empty_text)
        val pager =
            ViewBindings.findChildViewById<ViewPager2>(view, R.id.pager)
                ?: missingView(R.id.pager)
        // The cast requires the layout's root to be a ConstraintLayout; any other root throws
        // ClassCastException.
        binding =
            ChatOverviewBinding(
                view as ConstraintLayout,
                avatar,
                avatarFallback,
                group,
                progress,
                tabs,
                toolbar,
                emptyText,
                pager,
            )
        // Makes the host call onCreateOptionsMenu and onPrepareOptionsMenu, which wire up the
        // search view.
        setHasOptionsMenu(true)
        // The pager does not save its own state because its adapter may be absent when state is
        // restored. The current page is carried instead through "current_page" and restoredPage.
        binding!!.pager.isSaveEnabled = false
        // With three pages, a limit of 2 keeps every page alive from any position. For example, on
        // page 0 both pages 1 and 2 are retained.
        binding!!.pager.offscreenPageLimit = 2
        sectionPagerAdapter = SectionPagerAdapter(this)
        // Created once per view but attached only after the adapter is set, because attaching
        // needs an adapter on the pager.
        tabLayoutMediator =
            TabLayoutMediator(
                binding!!.tabs,
                binding!!.pager,
            ) { tab, position -> tab.setText(ChatHostFragment.tabTitles[position]) }
        if (savedInstanceState != null) {
            // Example: a saved "current_page" of 2 becomes restoredPage and is applied at the
            // first adapter attach below.
            restoredPage = savedInstanceState.getInt("current_page", NONE)
        }

        binding!!.avatar.setOnClickListener {
            findNavController().navigate(R.id.action_chat_overview_to_profile)
        }
        binding!!.avatarFallback.setOnClickListener {
            findNavController().navigate(R.id.action_chat_overview_to_profile)
        }

        // The spinner shows until connectionState emits usable data.
        showLoadingState()

        viewLifecycleOwner.lifecycleScope.launch {
            // These collectors run only while the view is STARTED, are cancelled below that and
            // restart on the next start. collectLatest drops work still running for a superseded
            // value.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.connectionState.collectLatest { state ->
                        val data = state.data ?: return@collectLatest
                        // Emissions without data are skipped, leaving the current UI as it is.
                        val isChatEnabled: Boolean =
                            data.isChatAvailable() && data.isChatEnabled()
                        when {
                            isChatEnabled -> {
                                binding!!.progress.visibility = View.GONE
                                binding!!.emptyText.visibility = View.GONE
                                binding!!.group.visibility = View.VISIBLE
                                binding!!.group.requestLayout()
                                // The adapter is attached only once per enabled period, so
                                // repeated enabled emissions keep the current page. restoredPage
                                // is consumed and reset to NONE, so a later re-attach opens page
                                // 0.
                                if (binding!!.pager.adapter == null) {
                                    binding!!.pager.adapter = sectionPagerAdapter
                                    tabLayoutMediator.attach()
                                    binding!!.pager.setCurrentItem(restoredPage, false)
                                    restoredPage = NONE
                                }
                            }
                            // An error while chat is not enabled shows the spinner again and tears
                            // down the tabs.
                            state.status.isError() -> {
                                showLoadingState()
                            }
                            else -> {
                                // Any other state shows the two not-active messages separated by a
                                // blank line, formatted with Locale.ROOT.
                                val text =
                                    String.format(
                                        Locale.ROOT,
                                        "%s\n\n%s",
                                        getString(R.string.chat_not_active),
                                        getString(R.string.chat_not_active_notify),
                                    )
                                binding!!.emptyText.text = text
                                binding!!.emptyText.visibility = View.VISIBLE
                                binding!!.progress.visibility = View.GONE
                                binding!!.group.visibility = View.GONE
                                binding!!.group.requestLayout()
                                // The mediator is detached before the adapter is cleared,
                                // mirroring the attach order above.
                                if (binding!!.pager.adapter != null) {
                                    tabLayoutMediator.detach()
                                    binding!!.pager.adapter = null
                                }
                            }
                        }
                    }
                }

                launch {
                    // The query holds a thread uuid and is matched against the latest snapshot of
                    // the search results. A uuid missing from that snapshot is treated like null.
                    viewModel.searchQueryState.collectLatest { uuid ->
                        val item =
                            uuid?.let { query ->
                                viewModel.searchResults.flow.value.data?.firstOrNull {
                                    it.thread.uuid == query
                                }
                            }
                        // With no match, any open action mode is ended; onDestroyActionMode then
                        // clears the search query as well.
                        if (item == null) {
                            actionModeCallback?.activeMode?.finish()
                            actionModeCallback = null
                        } else {
                            val callback = actionModeCallback
                            // The first match starts a new action mode titled with the item's
                            // subtitle or a default. A later match reuses the callback, replacing
                            // its item and title and invalidating the mode so onPrepareActionMode
                            // refreshes the icons.
                            if (callback == null) {
                                actionModeCallback =
                                    ActionModeCallback(
                                        item.getSubtitle() ?: getString(R.string.thread_chat),
                                        item,
                                    )
                                (requireActivity() as AppCompatActivity)
                                    .startSupportActionMode(actionModeCallback!!)
                            } else {
                                callback.chatItem = item
                                val title = item.getSubtitle() ?: getString(R.string.thread_chat)
                                callback.title = title
                                callback.activeMode?.title = title
                                actionModeCallback!!.activeMode?.invalidate()
                            }
                        }
                    }
                }
                launch {
                    // Only ERROR results are acted on, and only by logging while a view exists.
                    viewModel.channelsFlow.collectLatest { result ->
                        if (binding?.root != null && result.status == ResourceStatus.ERROR) {
                            Logger2.log(Log.ERROR, "ChatOverviewFragment", "Failed to load contacts")
                        }
                    }
                }
                launch {
                    viewModel.userState.collectLatest { user ->
                        user ?: return@collectLatest
                        // Initials are set on every emission so the fallback text is ready if the
                        // image load fails. With an email, the avatar URL is built from a string
                        // template, and AvatarLoadListener receives both views.
                        binding!!.avatarFallback.text = AvatarHelper.initials(user.displayName)
                        val userAccount1 = user.email
                        if (!userAccount1.isNullOrBlank()) {
                            Glide.with(this@ChatOverviewFragment)
                                .asDrawable()
                                .load(requireContext().getString(R.string.chat_avatar_url_template, userAccount1))
                                .circleCrop()
                                .listener(AvatarLoadListener(binding!!.avatar, binding!!.avatarFallback, 8))
                                .into(binding!!.avatar)
                        } else {
                            // Without an email only the initials are shown. The image view is made
                            // INVISIBLE, so it keeps its layout space.
                            binding!!.avatar.visibility = View.INVISIBLE
                            binding!!.avatarFallback.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }

        // Enqueued on every view creation under the unique name "syncChats". UPDATE keeps a single
        // job and applies this request to it rather than adding a duplicate. The job runs every 60
        // minutes on unmetered networks, first after a 30-minute delay.
        WorkManager.getInstance(requireContext()).enqueueUniquePeriodicWork(
            "syncChats",
            ExistingPeriodicWorkPolicy.UPDATE,
            PeriodicWorkRequestBuilder<SyncChatsWorker>(60L, TimeUnit.MINUTES)
                .setConstraints(
                    Constraints(
                        requiredNetworkType = NetworkType.UNMETERED,
                        requiresBatteryNotLow = false,
                        requiresCharging = false,
                        requiresDeviceIdle = false,
                        requiresStorageNotLow = false,
                        contentTriggerUpdateDelayMillis = -1L,
                        contentTriggerMaxDelayMillis = -1L,
                        contentUriTriggers = if (Build.VERSION.SDK_INT >= 24) setOf() else setOf(),
                    ),
                )
                .setInitialDelay(30L, TimeUnit.MINUTES)
                .build(),
        )

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy, which this fragment outlives.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Clearing the query on pause ends any open chat action mode through the searchQueryState
        // collector.
        viewModel.setSearchQuery(null)
    }

    /**
     * Runs whenever the menu is prepared. It re-wires the search view and copies the field's
     * current text into viewModel.searchText, so the search state matches what the field shows.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val item = menu.findItem(R.id.action_search)
        val searchView = item.actionView as SearchView
        searchView.queryHint = getString(R.string.search_chat_hint)
        searchView.setOnClickListener { searchView.isIconified = false }
        searchView.setOnQueryTextListener(this)
        if (!searchView.isIconified) {
            searchView.requestFocus()
        }
        val searchTerm = searchView.query.toString()
        viewModel.searchText.value = searchTerm
    }

    /**
     * Saves the pager's page while tabs are shown, and otherwise the still-pending restoredPage,
     * so a page survives several recreations even if chat was never enabled in between. Nothing is
     * saved once the view is gone.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        binding?.let {
            outState.putInt(
                "current_page",
                if (it.pager.adapter != null) it.pager.currentItem else restoredPage,
            )
        }
    }

    /**
     * Runs only when onCreateView returned a view. It makes this fragment's toolbar the activity's
     * support action bar, which hosts the options menu.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbar = binding!!.toolbar
        toolbar.setTitle(R.string.nav_chat)
        (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
    }

    /**
     * Submitting only hides the keyboard, since the search text is already updated on each change.
     * Returning true marks the event as handled, and NONE serves as the zero flags argument.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        val activity = activity
        if (activity != null && isAdded) {
            val manager =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            activity.currentFocus?.let { manager.hideSoftInputFromWindow(it.windowToken, NONE) }
        }
        return true
    }

    override fun onQueryTextChange(newText: String): Boolean {
        viewModel.searchText.value = newText
        return true
    }

    /**
     * Shows the spinner and hides both the tabs group and the not-active text. The adapter is
     * dropped, so pages are recreated on the next attach.
     */
    private fun showLoadingState() {
        binding!!.progress.visibility = View.VISIBLE
        binding!!.emptyText.visibility = View.GONE
        binding!!.group.visibility = View.GONE
        binding!!.group.requestLayout()
        if (binding!!.pager.adapter != null) {
            tabLayoutMediator.detach()
            binding!!.pager.adapter = null
        }
    }

    /**
     * Builds one ChatHostFragment per tab and passes the tab position to it as "chat_view_id".
     */
    private inner class SectionPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        override fun getItemCount(): Int = 3

        override fun createFragment(position: Int): Fragment {
            // Each of the positions 0 to 2 must also be listed in ChatHostFragment.viewTypes; any
            // unlisted position throws.
            if (position !in ChatHostFragment.viewTypes) {
                throw IllegalStateException("Unsupported viewId $position")
            }
            return ChatHostFragment().apply {
                arguments = bundleOf("chat_view_id" to position)
            }
        }
    }

    /**
     * Drives the contextual action bar for one chat. When the selected chat changes, chatItem and
     * the title are replaced in place rather than starting a new mode.
     */
    private inner class ActionModeCallback(
        title: String,
        public var chatItem: ChatHeader,
    ) : MenuActionModeCallback(R.menu.menu_caa, title) {
        /**
         * Each action sends the inverse of the item's current flag to the view model and closes
         * the mode; for example, a pinned thread is unpinned. Unknown items return false.
         */
        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            return when (item.itemId) {
                R.id.mute -> {
                    viewModel.setChatMuted(
                        chatItem.thread.type,
                        chatItem.thread.uuid,
                        !chatItem.isMuted,
                    )
                    mode.finish()
                    true
                }
                R.id.block -> {
                    viewModel.setChatMarkedUnread(
                        chatItem.thread.uuid,
                        !chatItem.thread.isMarkedUnread,
                    )
                    mode.finish()
                    true
                }
                R.id.archive -> {
                    viewModel.setChatArchived(
                        chatItem.thread.uuid,
                        !chatItem.thread.isArchived,
                    )
                    mode.finish()
                    true
                }
                R.id.pin -> {
                    viewModel.setChatPinned(
                        chatItem.thread.uuid,
                        !chatItem.thread.isPinned,
                    )
                    mode.finish()
                    true
                }
                else -> false
            }
        }

        /**
         * Clears the mode reference and the search query. The query collector then finishes its
         * work and drops this callback.
         */
        override fun onDestroyActionMode(mode: ActionMode) {
            activeMode = null
            viewModel.setSearchQuery(null)
        }

        /**
         * Icons and titles reflect the chat's current state, and mute is disabled while the
         * member's chat group is muted. Returning true tells the action mode the menu was updated.
         */
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            val pinItem = menu.findItem(R.id.pin)
            if (chatItem.thread.isPinned) {
                pinItem.setIcon(R.drawable.ic_baseline_pin_24)
            } else {
                pinItem.setIcon(R.drawable.ic_outline_pin_24)
            }
            val muteItem = menu.findItem(R.id.mute)
            muteItem.isEnabled =
                chatItem.member == null || !chatItem.member!!.chatGroup.isMuted
            if (chatItem.isMuted) {
                muteItem.setIcon(R.drawable.ic_baseline_notifications_24)
            } else {
                muteItem.setIcon(R.drawable.ic_outline_notifications_24)
            }
            val blockItem = menu.findItem(R.id.block)
            if (chatItem.thread.isMarkedUnread) {
                blockItem.setIcon(R.drawable.ic_baseline_block_24)
                blockItem.setTitle(R.string.unblock)
            } else {
                blockItem.setIcon(R.drawable.ic_outline_block_24)
                blockItem.setTitle(R.string.block)
            }
            val archiveItem = menu.findItem(R.id.archive)
            if (chatItem.thread.isArchived) {
                archiveItem.setTitle(R.string.unarchive)
            } else {
                archiveItem.setTitle(R.string.archive)
            }
            return true
        }
    }

    public companion object {
        /**
         * Serves both as the default page index and as the zero flags value when hiding the
         * keyboard.
         */
        private const val NONE = 0
    }
}
