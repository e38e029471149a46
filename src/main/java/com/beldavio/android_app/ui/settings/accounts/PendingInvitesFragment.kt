/*
 * Lists the user's pending account invites and lets them act on one through a confirmation dialog.
 * Once the view is started, a coroutine shows a progress spinner, asks the view model for invites,
 * and then shows either the list or an empty label before diffing the new invites into the
 * adapter. Tapping an invite opens a dialog whose positive button runs AcceptInviteCoroutine. That
 * coroutine reaches back into the fragment through viewModelDelegate, _binding and the companion's
 * showProgress and hideProgress. The binding exists only between onCreateView and onDestroyView,
 * so each binding!! assumes a live view.
 */
package com.beldavio.android_app.ui.settings.accounts

import app.accounts.InvitesDiffCallback
import app.accounts.PendingInvitesViewModel
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.beldavio.android_app.R
import app.ui.binding.FabListBinding
import kotlinx.coroutines.launch
import app.data.users2.logWithCause
import app.accounts.AcceptInviteCoroutine
import androidx.navigation.fragment.findNavController
import util.hideKeyboard
import app.request.AccountInfo
import androidx.lifecycle.whenStarted
import app.settings.SettingsViewModelFactory

class PendingInvitesFragment : BaseFragment(), InviteListAdapter.OnInviteClickListener {

    /**
     * This must be set before viewModel is first read, because the viewModels delegate calls this
     * factory lazily.
     */
    lateinit var viewModelFactory: SettingsViewModelFactory

    private val viewModel: PendingInvitesViewModel by viewModels { viewModelFactory }

    /**
     * This is non-null only while the view exists. onDestroyView clears it so the fragment does
     * not hold a destroyed view hierarchy.
     */
    private var binding: FabListBinding? = null

    /** The view model and binding as AcceptInviteCoroutine reaches them. */
    internal val viewModelDelegate = lazy { viewModel }
    /**
     * This can return null after onDestroyView, so code reading it from outside gets a nullable
     * value.
     */
    internal val _binding get() = binding
    private lateinit var invitesAdapter: InviteListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FabListBinding.inflate(inflater)
        binding!!.toolbarLayout.toolbar.apply {
            setTitle(R.string.pending_invites)
            setBackgroundColor(resources.getColor(R.color.dark))
            setNavigationIcon(R.drawable.ic_arrow_back)
            setNavigationOnClickListener { back() }
        }
        invitesAdapter = InviteListAdapter(requireContext(), this)
        binding!!.list.adapter = invitesAdapter
        binding!!.list.layoutManager = LinearLayoutManager(requireContext())

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The launch is scoped to the view lifecycle, so it is cancelled when the view is
        // destroyed, the same point at which onDestroyView clears binding.
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs the block bound to the view's lifecycle
            viewLifecycleOwner.whenStarted {
                showLoading()

                val invitesResult = viewModel.fetchPendingInvites()
                // On failure the error is logged at WARN level, a snackbar is shown and the empty
                // label is displayed. The adapter keeps whatever list it had before.
                if (invitesResult.isFailure) {
                    logWithCause("Failed to fetch pending invites: ", invitesResult.exceptionOrNull(), Log.WARN, "PendingInvitesFragment")
                    Snackbar.make(
                        binding!!.root,
                        getString(R.string.error_generic),
                        Snackbar.LENGTH_SHORT
                    ).show()
                    showEmpty()
                }
                else {
                    // This cannot throw here, because the failure case was handled above.
                    val invites = invitesResult.getOrThrow()

                    // An empty result still goes through the diff below, so any rows left in the
                    // adapter are removed.
                    if (invites.isEmpty()) {
                        showEmpty()
                    }
                    else {
                        showList()
                    }
                    // The diff is calculated while the adapter still holds its previous list,
                    // before the assignment below replaces it.
                    val diffCallback = InvitesDiffCallback(invitesAdapter, invites)
                    val diffResult = DiffUtil.calculateDiff(diffCallback)
                    // The adapter gets its own copy, so later changes to the view model's list do
                    // not change the adapter's data without notifications.
                    invitesAdapter.invites = ArrayList(invites)
                    // Updates are dispatched after the new list is assigned, so the adapter's item
                    // count matches the insert and remove notifications.
                    diffResult.dispatchUpdatesTo(invitesAdapter)
                }
            }
        }

    }

    /**
     * If invite.user is null, displayName is null, and the formatted message shows the text "null"
     * in its place.
     */
    override fun onInviteClick(view: View, invite: AccountInfo) {
        // Only the positive button accepts the invite. Cancel dismisses with no change.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.remove_invite))
            .setMessage(getString(R.string.are_you_sure_you_want_to_remove_s, invite.user?.displayName))
            .setPositiveButton(R.string.yes) { dialog, _ ->
                viewLifecycleOwner.lifecycleScope.launch { AcceptInviteCoroutine(this@PendingInvitesFragment, invite).invokeSuspend() }
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.cancel()
            }
            .show()
    }

    /** Leaves the screen as the toolbar's back arrow does: the keyboard is closed first. */
    private fun back() {
        hideKeyboard()
        // Pops this screen off the navigation back stack and returns to the previous destination.
        findNavController().popBackStack()
    }

    companion object {
        /** AcceptInviteCoroutine shows progress while the invite is accepted, and the list again after an error. */
        fun showProgress(fragment: PendingInvitesFragment) = fragment.showLoading()

        /**
         * This always shows the list, even when the list is empty; the empty label is not restored
         * here.
         */
        fun hideProgress(fragment: PendingInvitesFragment) = fragment.showList()
    }

    /**
     * Each of these three helpers makes exactly one of the list, the spinner and the label
     * visible. Each throws if called after onDestroyView.
     */
    private fun showList() = with(binding!!) {
        list.visibility = View.VISIBLE
        progress.visibility = View.GONE
        label.visibility = View.GONE
    }

    private fun showLoading() = with(binding!!) {
        list.visibility = View.GONE
        progress.visibility = View.VISIBLE
        label.visibility = View.GONE
    }

    private fun showEmpty() = with(binding!!) {
        list.visibility = View.GONE
        progress.visibility = View.GONE
        label.visibility = View.VISIBLE
    }
}
