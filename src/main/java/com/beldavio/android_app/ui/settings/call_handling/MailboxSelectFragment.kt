/*
 * Lists mailboxes for selection and hands the chosen one back through the activity-scoped view
 * model. While the view is at least started, each emission of the view model's resource flow that
 * carries data replaces the adapter's list. Tapping a row writes that mailbox into uiState and
 * navigates up. The binding is only valid between onCreateView and onDestroyView, and
 * viewModelFactory must be assigned before the view model is first read, or the lateinit access
 * throws.
 */
package com.beldavio.android_app.ui.settings.call_handling

import app.click.ClickDispatcher as ActionListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.galrenix.GalreNixViewModel
import com.beldavio.android_app.R
import app.ui.binding.FragmentSelectListBinding
import app.settings.SettingsViewModelFactory
import base.BaseFragment
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import app.mailbox.db.GalreNixItem

class MailboxSelectFragment : BaseFragment(), MailboxAdapter.OnMailboxClickListener {

    private var binding: FragmentSelectListBinding? = null
    /**
     * Scoped to the activity, so the mailbox written into uiState is still there after this
     * fragment is popped.
     */
    private val viewModel: GalreNixViewModel by activityViewModels { viewModelFactory }

    lateinit var viewModelFactory: SettingsViewModelFactory

    override fun onMailboxClick(view: View, mailbox: GalreNixItem) {
        // Replaces the whole state with a copy in which only mailbox differs.
        viewModel.uiState.value = viewModel.uiState.value.copy(mailbox = mailbox)
        findNavController().navigateUp()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSelectListBinding.inflate(inflater)
        binding!!.toolbarLayout.toolbar.setBackgroundColor(
            resources.getColor(R.color.background_color)
        )
        binding!!.toolbarLayout.toolbar.setTitle(R.string.mailboxes)
        binding!!.toolbarLayout.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        binding!!.toolbarLayout.toolbar.setNavigationOnClickListener(ActionListener(6, this))
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared because the fragment can outlive its view, and the binding would otherwise keep
        // the old view hierarchy reachable.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = MailboxAdapter(requireContext(), this)
        binding!!.list.setAdapter(adapter)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                run {
                    viewModel._userResourceFlow
                }.collect {
                    // Only successful results carry a list to show
                    if (it.data != null) {
                        // A copy, so the adapter never shares the list object emitted by the flow.
                        adapter.mailboxes = it.data.toMutableList()
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
