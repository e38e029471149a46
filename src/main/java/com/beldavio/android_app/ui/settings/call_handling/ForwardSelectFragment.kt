/*
 * Lets the user pick a call forward target: an external number typed into a dialog, a user, or a
 * hunt group. One list stacks a header and an item adapter for each of the three sections. The
 * user and hunt group sections are filled from view model flows while the view is started. Any
 * choice is stored on the activity-scoped view model and the fragment then pops itself off the
 * back stack. The binding exists only between onCreateView and onDestroyView.
 */
package com.beldavio.android_app.ui.settings.call_handling

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import app.ui.sheet.TextItemAdapter
import base.BaseFragment
import app.galrenix.GalreNixViewModel
import app.galrenix.ForwardExtension as Extension
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.beldavio.android_app.R
import app.ui.binding.FragmentSelectListBinding
import databinding.ForwardDialogBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.settings.SettingsViewModelFactory

/**
 * Both ExtensionAdapter instances receive this fragment as their listener, so user and hunt group
 * taps both end in onExtensionClick.
 */
class ForwardSelectFragment : BaseFragment(), ExtensionAdapter.OnExtensionClickListener {
    @Inject
    lateinit var viewModelFactory: SettingsViewModelFactory

    /**
     * Scoped to the activity, so the target set here is still readable by the screen shown after
     * popBackStack; viewModelFactory must be injected before this is first read.
     */
    val viewModel: GalreNixViewModel by activityViewModels {
        viewModelFactory
    }

    /**
     * Cleared in onDestroyView so the fragment does not hold the old view tree; the binding!! uses
     * are only valid while a view exists.
     */
    private var binding: FragmentSelectListBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSelectListBinding.inflate(inflater).apply {
            toolbarLayout.toolbar.apply {
                setBackgroundColor(resources.getColor(R.color.primary_bg))
                setTitle(R.string.sliding_need_select_transfer)
                setNavigationIcon(R.drawable.left_arrow)
                setNavigationOnClickListener {
                    findNavController().popBackStack()
                }
            }
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated( view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()
        val usersHeader = TextItemAdapter(context, getString(R.string.users), false)
        val usersAdapter = ExtensionAdapter(context, this)
        val huntHeader = TextItemAdapter(context, getString(R.string.hunt_groups), false)
        val huntAdapter = ExtensionAdapter(context, this)
        val externalHeader = TextItemAdapter(context, getString(R.string.external_number), true)
        // This lambda runs when the external number row is tapped and opens an input dialog.
        val externalAdapter = ForwardSelectAdapter(context) {
            val v = layoutInflater.inflate(R.layout.forward_dialog, null)
            val forwardDialog =  ForwardDialogBinding.bind(v)

            // Prefill the number of an already chosen external forward target
            val uiState = viewModel.uiState.value
            // User and hunt group targets are skipped here because their extension field holds a
            // uuid rather than a dialable number.
            if (uiState.forwardExtension?.type == "forward") {
                forwardDialog.editText.setText(uiState.forwardExtension.extension)
            }

            forwardDialog.editText.apply {
                setSelectAllOnFocus(true)
                requestFocus()
            }

            MaterialAlertDialogBuilder(context)
                .setView(v)
                .setPositiveButton(R.string.app_ok) { _, _ ->
                    val number = forwardDialog.editText.text.toString()
                    // The typed number fills every field after the type, so a "forward" target
                    // carries it as its id, its label and its number.
                    viewModel.setForwardTarget(Extension("forward", number, number, number))
                    findNavController().popBackStack()
                }
                .setNegativeButton(R.string.app_cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
                .apply {
                    // Keeps the keyboard shown when the dialog opens, since the edit text has
                    // already requested focus.
                    window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                }
        }
        // Rows appear in insertion order: external number first, then users, then hunt groups.
        val adapter = ConcatAdapter()
        adapter.addAdapter(externalHeader)
        adapter.addAdapter(externalAdapter)
        adapter.addAdapter(usersHeader)
        adapter.addAdapter(usersAdapter)
        adapter.addAdapter(huntHeader)
        adapter.addAdapter(huntAdapter)
        binding!!.list.adapter = adapter

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts from scratch on the
            // next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.users().collect { resource ->
                        val users = resource.data
                        // A resource without data is ignored, so the list and header keep whatever
                        // they showed before.
                        users?.let {
                            val filteredUsers = it.filter { user -> user.uuid != user.userUuid }
                            // Each user becomes a "sipuser" target whose extension is the user's
                            // uuid, label is the name, and number is the phone number.
                            val extensions = filteredUsers.map { user ->
                                Extension("sipuser", user.uuid, user.name, user.phoneNumber.toString())
                            }
                            // The header is hidden when no users remain after filtering, and
                            // notifyDataSetChanged redraws it with the new visibility.
                            usersHeader.visible = extensions.isNotEmpty()
                            usersHeader.notifyDataSetChanged()
                            usersAdapter.setExtensions(extensions)
                        }
                    }
                }

                launch {
                    viewModel.queues().collect { resource ->
                        val list = resource.data
                        list?.let {
                            // The hunt group header follows the same rule as the users header: it
                            // is hidden when the list is empty.
                            huntHeader.visible = it.isNotEmpty()
                            huntHeader.notifyDataSetChanged()
                            val extensions = it.map { group ->
                                Extension("galderia", group.uuid, group.name, group.extension.toString())
                            }
                            huntAdapter.setExtensions(extensions)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reached from either extension list; it stores the tapped target and leaves this screen in
     * one step.
     */
    override fun onExtensionClick(view: View, extension: Extension) {
        viewModel.setForwardTarget(extension)
        findNavController().popBackStack()
    }
}
