/*
 * Shows a three-page tab pager under a toolbar and drives a contextual action bar from the
 * activity-scoped call-history view model. While the view is at least started, one collector turns
 * a non-null selected call into an action mode titled with its number and ends that mode on null.
 * A second collector, when deleteConfirmationState emits true, sends the selected number as JSON
 * to the contact view. The action item sets deleteConfirmation and clears selectedCall. The
 * options menu leads to the keypad once the call-log permission is held, to a confirm dialog, or
 * to the filter screen.
 */
package com.beldavio.android_app.ui.recents

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.calls.CallHistory
import app.chat2.ContactTag
import app.chat2.ContactTagDetails
import app.chat2.PermissionUtils
import app.chat4.CancelDialogListener
import app.chat4.FragmentDialogClickListener
import app.recents.CallHistoryViewModel
import app.recents.ParkingFragment
import app.recents.RecentsFragment
import app.recents.RecentsViewModelFactory
import app.ui.binding.MainPagerBinding
import app.ui.sheet.MenuActionModeCallback
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.beldavio.android_app.R
import base.BaseFragment
import com.beldavio.android_app.ui.contacts.ContactViewFragment
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import pub.devrel.easypermissions.EasyPermissions

class RecentsOverviewFragment : BaseFragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView, so the fragment keeps no views after they
     * are gone; onViewCreated uses it with !! because onCreateView always runs first.
     */
    @JvmField
    var binding: MainPagerBinding? = null

    /**
     * Must be injected before viewModel is first read, since the lazy delegate only calls the
     * factory on first access.
     */
    @Inject
    lateinit var viewModelFactory: RecentsViewModelFactory

    /**
     * Non-null while an action mode started by this fragment is running, so a new selection
     * retitles that mode instead of starting a second one.
     */
    @JvmField
    var actionModeCallback: ActionModeCallback? = null

    /**
     * Scoped to the host activity, so it outlives this fragment's view and is the same instance
     * for any fragment of that activity that asks for this type.
     */
    val viewModel: CallHistoryViewModel by activityViewModels { viewModelFactory }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val root = MainPagerBinding.inflate(inflater, container)
        binding = root

        val pager = root.pager
        // The pager saves no state of its own, so after recreation it does not restore the page
        // that was showing.
        pager.isSaveEnabled = false
        // With three pages, a limit of 2 keeps every tab fragment alive whichever one is
        // showing.
        pager.offscreenPageLimit = 2

        val adapter = TabPagerAdapter(this)
        // Each tab is labelled with its page's title.
        val mediator = TabLayoutMediator(root.tabs, pager) { tab, position -> tab.setText(adapter.titles[position]) }
        // The adapter must be set before attach, because TabLayoutMediator.attach throws when the
        // ViewPager2 has no adapter.
        pager.adapter = adapter
        mediator.attach()
        // The pager's round button is the contacts screen's (add contact); the calls have none.
        root.addContactFAB.visibility = View.GONE

        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            // Collection runs only while the view is started and is cancelled on stop. Each
            // collector gets its own launch because a collect suspends while its flow is active,
            // so a second collector in the same coroutine would not start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.selectedCallState.collectLatest { value ->
                        if (value != null) {
                            val title = value.number
                            val callback = actionModeCallback
                            // For example, selecting a call with number 555 builds a callback
                            // titled 555 and starts the mode. Selecting 777 next keeps that
                            // callback, changes its title and invalidates the menu.
                            if (callback == null) {
                                val createdCallback = ActionModeCallback(title, value)
                                actionModeCallback = createdCallback
                                val host = requireActivity() as AppCompatActivity
                                host.startSupportActionMode(createdCallback)
                            } else {
                                callback.title = title
                                val activeMode = callback.activeMode
                                activeMode?.setTitle(title)
                                activeMode?.invalidate()
                            }
                        } else if (value == null) {
                            // Finishing the mode leads to onDestroyActionMode below. Dropping the
                            // reference makes the next selection start a fresh mode.
                            actionModeCallback?.activeMode?.finish()
                            actionModeCallback = null
                        }
                    }
                }

                launch {
                    viewModel.deleteConfirmationState.collectLatest { isConfirming ->
                        if (isConfirming) {
                            val selected = viewModel.selectedCallState.value
                            // With no selection the tag carries an empty number rather than
                            // failing.
                            val number = selected?.number.orEmpty()

                            val contactTag = ContactTag(
                                details = listOf(ContactTagDetails(number))
                            )
                            val json = Gson().toJson(contactTag)

                            viewModel.deleteConfirmation.value = false

                            // Only the fourth argument carries data: the serialized tag.
                            findNavController().navigate(
                                R.id.action_recentsOverviewFragment_to_contactViewFragment,
                                ContactViewFragment.createArgs("", "", "", json.toString())
                            )
                        }
                    }
                }
            }
        }

        return root.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbar = binding!!.toolbarLayout.toolbar
        toolbar.setTitle(R.string.btn_call_list)
        toolbar.setBackgroundColor(resources.getColor(R.color.background_card))
        (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        setHasOptionsMenu(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_action_call, menu)

        val searchItem = menu.findItem(R.id.action_call_search)
        // Returning true from both callbacks lets the item's action view expand and collapse;
        // returning false would block that.
        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                return true
            }

            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                return true
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Drops any selection whenever the fragment pauses.
        viewModel.selectedCall.value = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // 3 is the request code used for the call log permission request
        if (requestCode == 3 &&
            grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            checkCallLogPermission()
        }
    }

    fun checkCallLogPermission() {
        val rationale = getString(R.string.read_call_log_permission_required)
        val permission = arrayOf(Manifest.permission.READ_CALL_LOG)

        // When the permission is missing, EasyPermissions requests it with code 3, and the answer
        // returns through onRequestPermissionsResult. When the permission is already held, the
        // keypad opens directly.
        if (!PermissionUtils.hasPermissions(requireContext(), *permission)) {
            EasyPermissions.requestPermissions(this, rationale, 3, *permission)
        } else {
            findNavController().navigate(
                R.id.action_recentsOverviewFragment_to_callKeyPadFragment,
                null
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_call_dial -> {
                checkCallLogPermission()
                return true
            }

            R.id.action_call_search -> {
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.call_log_delete_title)
                    .setPositiveButton(R.string.btn_delete, FragmentDialogClickListener(this, 1))
                    .setNegativeButton(R.string.btn_cancel, CancelDialogListener(3))
                    .show()
                return true
            }

            R.id.action_call_filter -> {
                // Null options make the navigation use the action's own defaults.
                val navOptions = null
                findNavController().navigate(
                    R.id.action_recentsOverviewFragment_to_callFilterFragment,
                    navOptions
                )
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    inner class TabPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        /**
         * The pages' tab titles: the calls, the parking slots and the voicemail.
         */
        val titles = intArrayOf(R.string.recents, R.string.parking, R.string.voicemail)

        /**
         * The count comes from titles, so the pager and the tabs always agree on three pages.
         */
        override fun getItemCount(): Int {
            return titles.size
        }

        override fun createFragment(position: Int): Fragment {
            // Positions past 2 throw, but getItemCount keeps the pager from asking for them.
            return when (position) {
                0 -> RecentsFragment()
                1 -> ParkingFragment()
                2 -> NavHostFactory.createTabHost(position)
                else -> throw IllegalStateException("Unexpected position $position")
            }
        }
    }

    inner class ActionModeCallback(
        title: String?,
        selected: CallHistory
    ) : MenuActionModeCallback(R.menu.menu_action_overref_callhistory, title) {

        /**
         * Returning true reports the menu as ready. The title is changed through activeMode by the
         * collector.
         */
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            return true
        }

        /**
         * Runs however the mode ends, whether from finish or from the close button. Clearing
         * activeMode makes the collector's activeMode calls no-ops, and the selection is cleared
         * too.
         */
        override fun onDestroyActionMode(mode: ActionMode) {
            activeMode = null
            viewModel.selectedCall.value = null
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            // action_view_parent is the only handled item; returning false for the rest leaves the
            // mode open.
            return when (item.itemId) {
                R.id.action_view_parent -> {
                    viewModel.deleteConfirmation.value = true
                    viewModel.selectedCall.value = null
                    true
                }

                else -> false
            }
        }
    }

    object NavHostFactory {
        @JvmStatic
        fun createTabHost(integer: Int?): NavHostFragment {
            // A null index falls back to 0. For example, createTabHost(2) passes tab=2 as the
            // start-destination arguments of recents_nav_graph.
            val index = integer ?: 0
            val navHostArgs = bundleOf("tab" to index)
            return NavHostFragment.create(R.navigation.recents_nav_graph, navHostArgs)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
