package com.beldavio.android_app.ui.call

import android.annotation.SuppressLint
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import app.ui.activation.ClickHandler
import app.ui.listeners.ClickDispatcher
import androidx.core.content.ContextCompat
import com.beldavio.android_app.R
import com.beldavio.android_app.calls.Call
import com.beldavio.android_app.calls.CallService
import app.compose.setAppContent as setComposeContent
import app.contacts2.ContactsAdapter
import app.contacts2.PhoneableContact
import databinding.FragmentNewCallBinding
import javax.inject.Inject
import keypad.DialpadKeypad
import kotlin.math.min
import kotlinx.coroutines.launch
import app.calls.viewmodel.NewCallViewModel
import app.calls.viewmodel.CallsViewModel
import app.prefs.TransferType
import app.calls.viewmodel.CallsViewModelFactory as NewCallViewModelFactory
import app.contacts.ContactSortKey
import tenant.TenantClickListener
import app.chat2.Logger2
import app.chat2.PermissionUtils
import app.ui.sheet.EmptyTextWatcher

class NewCallFragment : BaseFragment(), ContactsAdapter.OnContactClickListener, 
    PhoneNumberAdapter.PhoneNumberListener {

    @Inject
    lateinit var viewModelFactory: NewCallViewModelFactory

    private var _binding: FragmentNewCallBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Any other access throws.
     */
    val binding get() = _binding!!
    internal var toneGenerator: ToneGenerator? = null

    val viewModel: NewCallViewModel by viewModels { viewModelFactory }

    /** The saved transfer types (state), loaded from the screen's start on. */
    private lateinit var callsViewModel: CallsViewModel

    /**
     * Read once on first use. Throws if the fragment was created without a "user" argument.
     */
    private val userId: String by lazy {
        requireArguments().getString("user")!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callsViewModel = ViewModelProvider(this, viewModelFactory)[CallsViewModel::class.java]
        setFragmentResultListener("shortCode") { _, bundle ->
            val shortCode = bundle.getString("shortCode")!!
            Logger2.log(Log.DEBUG, "NewCallFragment", "onShortCodeSelected(): shortCode=$shortCode")
            // Fragment results are delivered only once the fragment is at least STARTED, so the
            // view binding exists when this runs.
            val text = binding.numberDisplay.text
            // A number starting with '*' loses its first three characters before the short code is prepended.
            val number = shortCode + if (text.isNotEmpty() && text[0] == '*') {
                // For example, "*67555" with short code "*82" becomes "*82555". min() keeps a
                // shorter entry such as "*6" from throwing, and it becomes just the short code.
                text.subSequence(min(3, text.length), text.length)
            } else {
                text
            }
            val editableText = binding.numberDisplay.editableText
            // This fires the text watcher, which compares the new text against the view model
            // before pushing it.
            editableText.replace(0, editableText.length, number)
            updateCallButton(number)
            updateCallButton(number)
            // Puts the cursor after the new text so further digits are appended.
            binding.numberDisplay.setSelection(number.length)
            viewModel.setSearchText(number)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // ToneGenerator for local DTMF feedback during dialing.
        try {
            // Half of the maximum tone volume. If construction fails the field stays null, and
            // every use goes through ?.
            toneGenerator = ToneGenerator(
                AudioManager.STREAM_DTMF,
                ToneGenerator.MAX_VOLUME / 2
            )
        } catch (e: RuntimeException) {
            // ToneGenerator can fail if audio resources are exhausted or unavailable.
            Logger2.log(Log.WARN, "NewCallFragment", "ToneGenerator DTMF init failed: $e")
            Logger2.recordException(e)
        }

        _binding = FragmentNewCallBinding.inflate(inflater, container, false)

        // The dialer uses its own Compose keypad, so the system keyboard is never shown.
        binding.numberDisplay.inputType = InputType.TYPE_CLASS_PHONE
        binding.numberDisplay.showSoftInputOnFocus = false
        binding.numberDisplay.setTextIsSelectable(true)

        // Push typed text to the view model unless it already holds it
        binding.numberDisplay.addTextChangedListener(object : EmptyTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // This check breaks the loop in which the search text observer rewrites this
                // field, the rewrite fires this watcher again, and the watcher sets the search
                // text again.
                if (s.toString() != viewModel.searchText.asLiveData().value) {
                    viewModel.setSearchText(s.toString())
                }
            }
        })

        // Setup Compose keypad
        binding.keypad.setComposeContent {
            DialpadKeypad(
                onDigit = NewCallDigitHandler(this),
                onPlus = NewCallPlusHandler(this),
                onHash = NewCallShortCodeHandler(this)
            )
        }
        // The call button is ClickDispatcher kind 2 and backspace ClickHandler kind 2 (the tree had the two swapped).
        binding.callFab.setOnClickListener(ClickDispatcher(2, this))
        binding.backspaceButton.setOnClickListener(ClickHandler(2, this))
        binding.backspaceButton.setOnLongClickListener(ClearNumberLongClickListener(this))

        // Setup contacts list
        val adapter = ContactsAdapter(requireContext(), this)
        binding.contactList.adapter = adapter
        val contactLayoutManager = LinearLayoutManager(activity)
        binding.contactList.layoutManager = contactLayoutManager
        binding.contactList.addItemDecoration(DividerItemDecoration(activity, contactLayoutManager.orientation))

        // Setup number search list
        val preferredNumbersAdapter = PhoneNumberAdapter(requireContext(), this)
        binding.numberSearchList.adapter = preferredNumbersAdapter
        binding.numberSearchList.layoutManager = LinearLayoutManager(activity)

        Logger2.log(Log.DEBUG, "NewCallFragment", "onCreateView(): userId="+userId)
        viewModel.init(userId)

        // Swap the call button's icon and tint while a call is active.
        viewModel.callStatus.observe(viewLifecycleOwner) { call: Call? ->
            binding.callFab.apply {
                if (call != null) {
                    setImageResource(R.drawable.ic_call_end_24dp)
                    backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.fab_call_active)
                } else {
                    setImageResource(R.drawable.ic_call_24px)
                    backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.fab_call_idle)
                }
            }
        }

        // Show contacts when the search text is empty, matching numbers otherwise
        viewModel.searchText.asLiveData().observe(viewLifecycleOwner) { searchText ->
            if (searchText.isEmpty()) {
                binding.contactList.visibility = View.VISIBLE
                binding.numberSearchList.visibility = View.GONE
            } else {
                binding.contactList.visibility = View.GONE
                binding.numberSearchList.visibility = View.VISIBLE
            }

            val editableText = binding.numberDisplay.editableText
            // Overwrites the whole field so the display always mirrors the view model's search
            // text.
            editableText.replace(0, editableText.length, searchText)
            updateCallButton(searchText)
            updateCallButton(searchText)
        }

        // Show all contacts while no client is selected
        viewModel.allContacts.observe(viewLifecycleOwner) { clientsList ->
            if (clientsList != null && viewModel.selectedClientId.value == null) {
                adapter.submitContacts(clientsList)
            }
        }

        // Show the selected client's contacts, or fall back to all contacts
        viewModel.filteredClients.observe(viewLifecycleOwner) { filteredClients ->
            if (filteredClients != null && filteredClients.isNotEmpty() && viewModel.selectedClientId.value != null) {
                adapter.submitContacts(filteredClients)
            } else {
                // An empty or missing filtered result, or no selection, falls back to the full
                // contact list.
                viewModel.allContacts.value?.let { agentsList ->
                    adapter.submitContacts(agentsList)
                }
            }
        }

        viewModel.tenants.observe(viewLifecycleOwner) { list ->
            binding.tenantButton.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
            // The listener is rebuilt for every emission so a click uses the latest tenant list.
            binding.tenantButton.setOnClickListener(TenantClickListener(this, list))
        }

        viewModel.filteredNumbers.observe(viewLifecycleOwner) { phoneNumbersList ->
            Logger2.log(Log.DEBUG, "NewCallFragment", "filteredNumbers=" + phoneNumbersList.size)
            // Show all contact numbers when no client is selected
            if (viewModel.selectedClientId.value == null) {
                // Copied so the adapter holds its own list rather than the emitted instance. The
                // whole list is rebound.
                preferredNumbersAdapter.phoneNumbers = ArrayList(phoneNumbersList)
                preferredNumbersAdapter.notifyDataSetChanged()
            }
        }

        // Both number observers feed one adapter, and selectedClientId decides which one writes to
        // it.
        viewModel.filteredClientsNumbers.observe(viewLifecycleOwner) { phoneNumbersList ->
            Logger2.log(Log.DEBUG, "NewCallFragment", "filteredNumbers=" + phoneNumbersList.size)
            // Show filtered numbers when a client is selected
            if (viewModel.selectedClientId.value != null) {
                preferredNumbersAdapter.phoneNumbers = ArrayList(phoneNumbersList)
                preferredNumbersAdapter.notifyDataSetChanged()
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Releases the native audio resources. A new generator is created in the next
        // onCreateView.
        toneGenerator?.release()
        toneGenerator = null
    }

    override fun onStart() {
        super.onStart()
        // Rechecked on every start so a permission granted outside the app is picked up on return.
        viewModel.hasContactsPermission.value = PermissionUtils.hasContactsPermission(requireContext())
    }

    override fun onContactClick(view: View, contact: PhoneableContact) {
        // The coroutine is cancelled if the fragment is destroyed before handleContactClick
        // completes.
        lifecycleScope.launch {
            handleContactClick(this@NewCallFragment, contact)
        }
    }

    override fun onPhoneNumberClicked(view: View, number: ContactSortKey) {
        // Only the call button inside a row starts a call. Clicks elsewhere on the row are
        // ignored.
        if (view.id == R.id.callNumberButton) {
            startCall(number.number)
        }
    }

    // The call button is only usable when a number has been entered.
    private fun updateCallButton(text: CharSequence?) {
        // Whitespace-only input counts as empty, so "  " disables the button.
        val enabled = !text.isNullOrBlank()
        binding.callFab.isEnabled = enabled
        // Dims the disabled button to half opacity.
        binding.callFab.alpha = if (enabled) 1.0f else 0.5f
    }

    fun startCall(destination: String) {
        // A call being transferred (Transfer on the call screen) goes to the number as the saved transfer type says:
        // referred to it at once, or after a consultation call that carries the call as its transfer target.
        val transferred = viewModel.callStatus.value?.takeIf { it.isConnected }
        if (transferred == null) {
            CallService.OutboundIntents.start(requireContext(), destination, userId)
        } else if (callsViewModel.state.value.defaultType == TransferType.UNATTENDED) {
            transferred.transfer(destination, null)
            viewModel.callStatus.value = null
            // The call is referred: the new call screen closes (the calls screen closes as the call ends).
            requireActivity().finish()
        } else {
            requireContext().startService(CallService.OutboundIntents.outgoingCallIntent(requireContext(), destination, userId, transferred.callId, null))
        }
    }

    companion object {
        const val FLAGS = 0
    }

}
