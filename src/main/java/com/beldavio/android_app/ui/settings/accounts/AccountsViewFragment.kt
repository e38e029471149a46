/*
 * Shows the device's user accounts in a list and lets the user add, remove or switch accounts.
 * While the view is at least STARTED, two collectors run. One rebuilds the list and its empty and
 * loading states from a NetworkBoundResource result flow. The other marks the selected email in
 * the adapter. The toolbar's menu opens a ListOptionsDialogFragment, and the key of the chosen
 * option picks a navigation action. A tap on an account row either confirms removal or stores the
 * account's uuid and starts SwitchUserTask in viewModelScope.
 */
package com.beldavio.android_app.ui.settings.accounts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.accounts.AccountDiffCallback
import app.accounts.AccountsViewModel
import app.accounts.RemoveInviteClickListener
import app.accounts.SwitchUserTask
import base.BaseFragment
import app.data.users2.DeviceUsersFlowContinuation
import app.data.users2.DeviceUsersFlowTransform
import app.data.users2.UserAccount
import app.data.users2.UserSettingsSupplier
import app.dialog.ImageSource
import app.dialog.ListOptionsDialogFragment
import app.dialog.ResourceImageSource
import app.resource.NetworkBoundResource
import app.resource.ResourceStatus as Status
import app.settings.SettingsViewModelFactory
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.beldavio.android_app.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.ui.activation.DialogCancelListener as MemberState

/**
 * Lists the user accounts known to this device and lets the user switch to one of them.
 */
class AccountsViewFragment : BaseFragment(), AccountListAdapter.OnAccountClickListener,
    ListOptionsDialogFragment.ListOptionsListener {

    /**
     * Must be assigned before viewModel is first read, because the viewModels delegate only calls
     * this factory lazily on first access.
     */
    lateinit var viewModelFactory: SettingsViewModelFactory

    private val viewModel: AccountsViewModel by viewModels { viewModelFactory }
    /**
     * Non-null only between onCreateView and onDestroyView, and every binding!! below relies on
     * running inside that window.
     */
    private var binding: ItemBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ItemBinding.inflate(inflater)

        binding!!.toolbarLayout.toolbar.apply {
            setTitle(R.string.accounts)
            setBackgroundColor(resources.getColor(R.color.primaryColor))
            setNavigationIcon(R.drawable.baseline_arrow_back_24)
            setNavigationOnClickListener { findNavController().navigateUp() }

            inflateMenu(R.menu.menu_accounts)
            // Menu clicks on this toolbar are sent to onOptionsItemSelected, so the invite item is
            // handled there.
            setOnMenuItemClickListener { onOptionsItemSelected(it) }
        }

        // One adapter per view, shared by both collectors below.
        val adapter = AccountListAdapter(requireContext(), this)
        (binding!!.contentView as RecyclerView).adapter = adapter
        (binding!!.contentView as RecyclerView).layoutManager = LinearLayoutManager(requireContext())

        // repeatOnLifecycle cancels both child coroutines when the view drops below STARTED and
        // relaunches them when it returns, so the resource below is built again and its flow is
        // collected from scratch after each restart.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    val repository = viewModel.repository
                    // A fresh resource is created on every relaunch. collectLatest cancels
                    // handling of an older result as soon as a newer one arrives.
                    NetworkBoundResource.create(
                        UserSettingsSupplier(repository)::invoke,
                        DeviceUsersFlowContinuation(repository)::invoke,
                        DeviceUsersFlowTransform(repository)::invoke
                    ).resultFlow.collectLatest { accountResult ->
                        if (accountResult.status == Status.LOADING) {
                            (binding!!.contentView as RecyclerView).isVisible = false
                            (binding!!.badge as ProgressBar).isVisible = true
                            binding!!.title.isVisible = false
                            (binding!!.footer as MaterialButton).isVisible = false

                        } else accountResult.data?.let { accountsList ->
                            val callback = AccountDiffCallback(adapter, accountsList)
                            // The diff is calculated before adapter.accounts is replaced, and
                            // updates are dispatched only after the swap. ArrayList copies the
                            // emitted list so the adapter holds its own instance. A non-loading
                            // result with null data skips this block and leaves the views as the
                            // previous emission set them.
                            val diffResult = DiffUtil.calculateDiff(callback)
                            adapter.accounts = ArrayList(accountsList)
                            diffResult.dispatchUpdatesTo(adapter)
                            // An empty list hides the list and the progress bar and shows the
                            // title and footer instead. A non-empty list shows only the list.
                            if (accountsList.isEmpty()) {
                                (binding!!.contentView as RecyclerView).isVisible = false
                                (binding!!.badge as ProgressBar).isVisible = false
                                binding!!.title.isVisible = true
                                (binding!!.footer as MaterialButton).isVisible = true

                            } else {
                                (binding!!.contentView as RecyclerView).isVisible = true
                                (binding!!.badge as ProgressBar).isVisible = false
                                binding!!.title.isVisible = false
                                (binding!!.footer as MaterialButton).isVisible = false
                            }
                        }
                    }
                }

                launch {
                    viewModel.selectedEmailFlow.collectLatest { email ->
                        adapter.selectedEmail = email
                        // A change of selection can affect any row, so every row is rebound rather
                        // than diffed.
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone. The view-lifecycle collectors are
        // cancelled by this point, so none of them reads binding afterwards.
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.invite) {
            // The keys "login", "code" and "invite" must match branches in onOptionSelected, which throws
            // on any other key.
            val loginOption = ResourceImageSource(0, "code", getString(R.string.use_company_code))
            val inviteOption = ResourceImageSource(0, "invite", getString(R.string.been_invited))
            val emailOption = ResourceImageSource(0, "login", getString(R.string.use_email_login))
            // This list order sets the dialog's order: email login, company code, invite.
            val options = listOf(emailOption, loginOption, inviteOption)
            val dialogTitle = getString(R.string.select_account)
            val dialog = ListOptionsDialogFragment()
            // The options travel as an ArrayList under "options", and the title is added
            // separately under "title".
            dialog.arguments = bundleOf("options" to ArrayList(options))
            if (dialogTitle != null) {
                dialog.arguments!!.putString("title", dialogTitle)
            }
            // Shown with childFragmentManager under the tag "select_option". The chosen option
            // comes back through onOptionSelected or onCancelled.
            dialog.show(childFragmentManager, "select_option")

            return true
        } else return super.onOptionsItemSelected(item)
    }

    override fun onCancelled() {
        // Unimplemented
    }

    override fun onOptionSelected(imageSource: ImageSource) {
        // Each recognised key navigates to its own destination with no arguments.
        when (imageSource.getKey()) {
            "login" -> findNavController().navigate(R.id.action_accountsView_to_networkSite, null)
            "code" -> findNavController().navigate(R.id.action_accountsView_to_accountLogin, null)
            "invite" -> findNavController().navigate(R.id.action_accountsView_to_inviteFriend, null)
            else -> throw IllegalArgumentException("Unexpected dialog option ${imageSource.getKey()}")
        }
    }

    override fun onAccountClick(view: View, user: UserAccount) {
        // Only the remove button opens the confirmation dialog. A tap anywhere else on the row
        // switches to that account.
        if (view.id == R.id.remove_account) {
            MaterialAlertDialogBuilder(requireContext()).setTitle(getString(R.string.remove_account_title)).apply {
                setMessage(getString(R.string.remove_account_message, user.displayName))
                // On confirmation, removal is handed to RemoveInviteClickListener together with
                // this fragment and the account.
                setPositiveButton(R.string.remove, RemoveInviteClickListener(this@AccountsViewFragment, 0, user))
                setNegativeButton(R.string.cancel, MemberState(1))
            }.show()

        } else {
            val context = requireContext()
            val userUuid = user.uuid
            // The uuid is written to preferences before the switch task is launched, so it is
            // stored before that task starts.
            viewModel.repository.preferences.setUserUuid(userUuid)
            // Launched in viewModelScope rather than the view's scope, so the switch is not
            // cancelled when this view is destroyed.
            viewModel.viewModelScope.launch(block = SwitchUserTask(viewModel, userUuid, context, null))
        }
    }
}
