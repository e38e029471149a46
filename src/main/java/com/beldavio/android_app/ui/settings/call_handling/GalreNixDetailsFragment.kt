/*
 * Edits the settings of one call-handling case on a single screen. onCreate reads the case string
 * from the fragment arguments, stores it on the activity-scoped view model and starts that view
 * model's initialization. onCreateView then builds the toolbar and row click listeners, which
 * forward every tap to view model handlers. While the view is resumed, two collectors consume the
 * view model's navigation events and UI state and redraw the switches and pickers from that state.
 * The Done menu item runs the save and shows a snackbar message chosen from the result.
 */
package com.beldavio.android_app.ui.settings.call_handling

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import base.BaseFragment
import app.ui.binding.SettingsBinding
import app.galrenix.GalreNixViewModel
import app.galrenix.forwardTarget
import app.galrenix.initGalreNix
import app.galrenix.isForwardEnabled
import app.galrenix.isMailboxEnabled
import app.galrenix.isRowFourEnabled
import app.galrenix.isSoundEnabled
import app.galrenix.onAdvanceModeChanged
import app.galrenix.onChooseSoundClicked
import app.galrenix.onForwardEnabledChanged
import app.galrenix.onForwardToClicked
import app.galrenix.onMailboxEnabledChanged
import app.galrenix.onRowFourEnabledChanged
import app.galrenix.onSelectMailboxClicked
import app.galrenix.onSoundEnabledChanged
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.snackbar.Snackbar
import com.beldavio.android_app.R
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.chat2.Logger2 as Logger
import androidx.navigation.fragment.findNavController
import app.settings.SettingsViewModelFactory

class GalreNixDetailsFragment : BaseFragment()
{
    companion object
    {
        // Bundle key shared by argumentsFor and onCreate; the fragment cannot be created without
        // it.
        private const val EXTRA_CALL_HANDLING_CASE = "com.beldavio.extra.CALL_HANDLING_CASE"
        const val FLAGS = 0

        // The string must be "busy", "no_answer" or "unreachable", otherwise setUpToolbar throws
        // when the view is built.
        fun argumentsFor(type: String) = bundleOf(
            EXTRA_CALL_HANDLING_CASE to type
        )
    }

    /**
     * Shared with any other fragment in the same activity; the factory is read on first access, so
     * the lateinit field must be injected before onCreate touches viewModel.
     */
    private val viewModel: GalreNixViewModel by activityViewModels {
        viewModelFactory
    }

    @Inject
    lateinit var viewModelFactory: SettingsViewModelFactory

    /**
     * Non-null only between onCreateView and onDestroyView; the state collector dereferences it
     * with !!, relying on collection being tied to the view lifecycle.
     */
    private var binding: SettingsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // error() throws IllegalStateException when the argument is absent.
        val case = requireArguments().getString(EXTRA_CALL_HANDLING_CASE)
            ?: error("No Type provided in Intent")

        Logger.log(3, "GalreNixDetailsFragment", "onCreate(): case=$case")

        // Must be set here, before onCreateView, because setUpToolbar picks the title from it.
        viewModel.handlingCase = case

        // Runs in the view model's own scope, so initialization is not cancelled when this
        // fragment's view or the fragment itself goes away.
        viewModel.viewModelScope.launch {
            viewModel.initGalreNix(case)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The field is assigned before setUpViews runs, since setUpViews reads this.binding and
        // would attach no listeners while it is null.
        return SettingsBinding.inflate(inflater).also { binding ->
            this.binding = binding

            setUpToolbar(binding.toolbarLayout.toolbar)
            setUpViews()
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // Collection starts on resume, is cancelled on pause and restarts on the next resume.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.navigation.collect { findNavController().navigate(it) }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // collectLatest cancels rendering of an older state as soon as a newer one
                // arrives.
                viewModel.uiState.collectLatest { state ->
                    state.error?.let {
                        this@GalreNixDetailsFragment.findNavController().popBackStack()
                        Toast.makeText(context, R.string.canceled, Toast.LENGTH_SHORT).show()
                    }

                    binding!!.let { binding ->
                        // The progress overlay covers the screen while loading or saving
                        binding.progressOverlay.root.isVisible = state.isLoading || state.isSaving
                        binding.advancedOverlay.root.isVisible = state.isAdvanced

                        // For example, with isLoading=false and isSaving=true, Done is hidden, so
                        // a second save cannot be started mid-save.
                        binding.toolbarLayout.toolbar.menu.findItem(R.id.menu_action_done)
                            .isVisible = !state.isLoading && !state.isSaving && !state.isAdvanced

                        // Each switch mirrors its enabled flag, and the linked picker row is shown
                        // only while that flag is true; a null name or number clears the text.
                        binding.switchFour.isChecked = state.isSoundEnabled
                        binding.chooseSound.isVisible = state.isSoundEnabled
                        binding.countText.text = state.sound?.name

                        binding.switchOne.isChecked = state.isForwardEnabled
                        binding.forwardTo.isVisible = state.isForwardEnabled
                        binding.titleText.text = state.forwardTarget?.number

                        binding.switchTwo.isChecked = state.isMailboxEnabled
                        binding.selectMailbox.isVisible = state.isMailboxEnabled
                        binding.subtitleText.text = state.mailbox?.name

                        binding.switchThree.isChecked = state.isRowFourEnabled
                    }
                }
            }
        }
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        this.binding = null
    }

    private fun setUpToolbar(view: MaterialToolbar) = with(view)
    {
        // Any other case value throws IllegalStateException.
        val title = when (viewModel.handlingCase) {
            "busy" -> R.string.view_calls_handling_busy
            "no_answer" -> R.string.view_calls_handling_no_answer
            "unreachable" -> R.string.view_calls_handling_unreachable
            else -> error("Invalid handling case " + viewModel.handlingCase)
        }

        setTitle(getText(title))
        setBackgroundColor(this@GalreNixDetailsFragment.resources.getColor(R.color.white))
        setNavigationIcon(R.drawable.ic_vc_close)
        // Close goes through the back dispatcher, so it gets the same handling as the system back
        // action.
        setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        inflateMenu(R.menu.fragment_call_handling_details)

        // Menu clicks are routed to onOptionsItemSelected, where the Done action is handled.
        setOnMenuItemClickListener {
            onOptionsItemSelected(it)
        }
    }

    private fun setUpViews()
    {
        // Taps only call view model handlers; the switches change solely through the uiState
        // collector in onViewCreated.
        binding?.let { binding ->
            binding.advancedOverlay.actionText.setOnClickListener {
                viewModel.onAdvanceModeChanged()
            }

            binding.rowFive.setOnClickListener {
                viewModel.onSoundEnabledChanged()
            }

            binding.chooseSound.setOnClickListener {
                viewModel.onChooseSoundClicked()
            }

            binding.rowOne.setOnClickListener {
                viewModel.onForwardEnabledChanged()
            }

            binding.forwardTo.setOnClickListener {
                viewModel.onForwardToClicked()
            }

            binding.rowThree.setOnClickListener {
                viewModel.onMailboxEnabledChanged()
            }

            binding.selectMailbox.setOnClickListener {
                viewModel.onSelectMailboxClicked()
            }

            binding.rowFour.setOnClickListener {
                viewModel.onRowFourEnabledChanged()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        return if (item.itemId == R.id.menu_action_done)
        {
            // Runs on the fragment's lifecycle scope and suspends while the fragment is below
            // STARTED.
            lifecycleScope.launchWhenStarted {
                // Success shows "saved". An IllegalStateException is mapped by its message, e.g.
                // "sound" gives sound_invalid. Unknown messages and other exception types get the
                // generic error text.
                val text = when (val error = viewModel.saveGalreNix().exceptionOrNull()) {
                    null -> getString(R.string.saved)
                    is IllegalStateException -> when (error.message) {
                        "extension" -> getString(R.string.mailbox_call_forward_invalid)
                        "when" -> getString(R.string.mailbox_call_forward_invalid_when)
                        "sound" -> getString(R.string.sound_invalid)
                        "mailbox" -> getString(R.string.mailbox_invalid)
                        else -> {
                            getString(R.string.error)
                        }
                    }
                    else -> getString(R.string.error)
                }

                Snackbar.make(binding!!.root, text, Snackbar.LENGTH_SHORT).show()
            }

            // Returning true marks the Done click as consumed; other items fall through to the
            // superclass.
            true
        } else super.onOptionsItemSelected(item)
    }
}
