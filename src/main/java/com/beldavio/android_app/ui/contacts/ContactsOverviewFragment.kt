/*
 * Hosts a tabbed ViewPager2 of contact list pages, a search field in the options menu and an
 * add-contact button. onCreateView builds the binding and pager adapter. onViewCreated then
 * collects view-model flows while the view is started: the phone-book-group flow switches the
 * adapter between two and three pages and toggles the button, and errors from the chats flow are
 * logged. Typed search text is written into the view model's searchQuery. The adapter must exist
 * before onViewCreated runs, because the collectors write to it.
 */
package com.beldavio.android_app.ui.contacts

import app.ui.activation.ClickDispatcher
import app.ui.activation.ClickHandler
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import base.BaseFragment
import app.ui.binding.MainPagerBinding
import app.chat2.Logger2
import app.chat2.PermissionUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.beldavio.android_app.R
import app.contacts2.ContactViewFragment2
import app.contacts2.ContactsViewModel
import app.contacts2.ContactsViewModelFactory
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.resource.ResourceStatus as Status

/**
 * Fragment that implements the contacts pager with tabs.
 * An extra page is shown when phone book groups exist.
 */
class ContactsOverviewFragment : BaseFragment(), SearchView.OnQueryTextListener {

    /**
     * Must be injected before contactsViewModel is first read, since the lazy delegate calls this
     * factory on first access.
     */
    @Inject
    lateinit var viewModelFactory: ContactsViewModelFactory

    /**
     * Scoped to the activity, so the same instance and its searchQuery outlive this fragment's
     * view.
     */
    val contactsViewModel: ContactsViewModel by activityViewModels { viewModelFactory }
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: MainPagerBinding? = null

    /**
     * Assigned in onCreateView and read by the phone-book-group collector.
     */
    lateinit var pagerAdapter: AccountsAdapter
    inner class AccountsAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        var hasPhoneBookGroups = false

        /**
         * For example, once any phone book group exists the pager shows 3 pages instead of 2.
         */
        override fun getItemCount(): Int = if (hasPhoneBookGroups) 3 else 2

        override fun createFragment(position: Int): Fragment {
            val pos = if (!hasPhoneBookGroups && position >= 2) position + 1 else position
            return ContactViewFragment2().apply {
                // The page position is passed under this key so each ContactViewFragment2 knows
                // which list to show.
                arguments = bundleOf("contact_view_id" to pos)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MainPagerBinding.inflate(inflater, container).apply {
            setHasOptionsMenu(true)
            pagerAdapter = AccountsAdapter(this@ContactsOverviewFragment)
            // Keeps up to two pages on each side alive, so every page stays created while swiping.
            pager.offscreenPageLimit = 2
            pager.adapter = pagerAdapter
            TabLayoutMediator(tabs, pager, ContactsTabTitles(this@ContactsOverviewFragment))
                .attach()
            this@apply.addContactFAB.setOnClickListener(ClickHandler(4, this@ContactsOverviewFragment))
        }
        // Safe to unwrap because binding was assigned just above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references once the view is gone; the chats collector checks binding for null
        // before using it.
        binding = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search_menu, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val menuItem = menu.findItem(R.id.search)
        val action = menuItem.actionView as SearchView
        action.apply {
            queryHint = getString(R.string.search_menu_title)
            setOnClickListener(ClickDispatcher(3, action))
            setOnQueryTextListener(this@ContactsOverviewFragment)
            if (!isIconified) requestFocus()
        }
        // Seeds the filter with whatever text the search view already holds when the menu is
        // prepared.
        contactsViewModel.searchQuery.value = action.query.toString()
    }

    override fun onStart() {
        super.onStart()
        // Rechecked on every start, so a permission granted while away is seen on return.
        contactsViewModel.hasPermission.value =
            PermissionUtils.hasContactsPermission(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.toolbarLayout.toolbar.apply {
            setTitle(R.string.nav_drawer_title_contacts)
            setBackgroundColor(this@ContactsOverviewFragment.resources.getColor(R.color.activity_toolbar_background))
            (requireActivity() as AppCompatActivity).setSupportActionBar(this)
        }
        // repeatOnLifecycle cancels both collectors below STARTED and relaunches them on the next
        // start, so they never run after onDestroyView.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collect the flows while the view is at least started
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    contactsViewModel.chats.collectLatest {
                        if (binding?.root != null && it.status == Status.ERROR)
                            Logger2.log(6, "ContactsOverviewFragment", "Failed to load contacts")
                    }
                }
                launch {
                    contactsViewModel.phoneBookGroups.collectLatest {
                        val groupsFound = it.isNotEmpty()
                        // Notifies only on a real change, so repeated emissions don't rebuild the
                        // pages.
                        if (pagerAdapter.hasPhoneBookGroups != groupsFound) {
                            pagerAdapter.hasPhoneBookGroups = groupsFound
                            pagerAdapter.notifyDataSetChanged()
                        }
                        val addContactFab = binding!!.addContactFAB
                        // The add button is shown only when phone book groups exist.
                        addContactFab.visibility = if (!groupsFound) View.GONE else View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onQueryTextChange(newText: String): Boolean {
        // Every keystroke updates the filter, and returning true marks the event as handled.
        contactsViewModel.searchQuery.value = newText
        return true
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        // Submitting only hides the keyboard, because the query was already applied by
        // onQueryTextChange.
        activity?.let { act ->
            if (isAdded) {
                // Hide the keyboard
                act.currentFocus?.let { currentFocusedView ->
                    (act.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
                        ?.hideSoftInputFromWindow(currentFocusedView.windowToken, 0)
                }
            }
        }
        return true
    }

    companion object {
        const val DEFAULT_ID = 0
        const val FLAGS = 0
    }
}
