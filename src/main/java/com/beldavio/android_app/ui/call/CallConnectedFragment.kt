/*
 * Drives the in-call screen for a connected call: it inflates the layout, checks that every
 * required view exists, wraps the views in a binding, and wires each button to the host activity's
 * CallConnectedListener. A single observer on the shared CallsViewModel's screenState redraws the
 * screen on each state. It sets button activation, visibility and fade by active-call count, the
 * caller text with a running timer, and the audio route label and icon. The audio and move-call
 * buttons open DeviceSelectDialog with the view model's device names, first asking for
 * BLUETOOTH_CONNECT if it is not held. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.beldavio.android_app.ui.call

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Chronometer
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import app.call.audio.AudioDevice
import app.call.state.CallState
import app.calls.viewmodel.CallsViewModel
import app.calls.viewmodel.DeviceSelectDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.ui.binding.FragmentCallConnectedBinding
import app.chat2.CallUtils
import app.chat2.Logger2
import com.beldavio.android_app.R
import com.beldavio.android_app.calls.Call

class CallConnectedFragment : Fragment() {
  /**
   * Scoped to the activity, so this fragment reads the same CallsViewModel instance as the
   * activity and its other fragments.
   */
  private val viewModel by activityViewModels<CallsViewModel>()

  /**
   * Set in onAttach from the host context; every click handler dereferences it with !!, so the
   * fragment must be attached before any click.
   */
  private var listener: CallConnectedListener? = null

  private var _binding: FragmentCallConnectedBinding? = null
  /**
   * Non-null only between onCreateView setting _binding and onDestroyView clearing it; reading it
   * outside that span throws.
   */
  private val binding get() = _binding!!

  /**
   * Registered as a property initializer because result launchers must be registered before the
   * fragment is started; on grant it opens the device dialog with the names current at that
   * moment, and a denial does nothing.
   */
  private val permissionLauncher =
    registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
      if (granted) showDeviceSelectDialog(deviceNames)
    }

  /**
   * Empty map while the LiveData holds no value, so callers never see null.
   */
  private val deviceNames get() = viewModel.deviceNamesLiveData.value.orEmpty()

  private fun showDeviceSelectDialog(deviceNames: Map<AudioDevice, String>) {
    DeviceSelectDialog().apply {
      // Copied into a HashMap because a Bundle value must be Serializable or Parcelable, which a
      // plain Map type does not guarantee; the enum keys are Serializable.
      arguments = bundleOf("devices" to HashMap(deviceNames))
    }.show(requireActivity().supportFragmentManager, "device_select")
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The host activity must implement CallConnectedListener; any other host fails at attach time
    // with ClassCastException rather than later at a click.
    if (context is CallConnectedListener) {
      listener = context
    } else {
      throw ClassCastException(context.toString() + "must implement CallConnectedFragment.Listener")
    }
  }

  @SuppressLint("MissingPermission")
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Registered before the binding exists, which works because LiveData delivers only once
    // viewLifecycleOwner is started, after onCreateView has set _binding below; the observer ends
    // with the view lifecycle.
    viewModel.screenState.observe(viewLifecycleOwner) { state ->
      with(binding) {
        val call = state.foregroundCall
        // A call with a pendingConnection counts as connecting; this fades the transfer button and
        // blocks hold clicks and move-call below.
        val isForegroundConnecting = call?.pendingConnection != null
        val isForegroundConnected = call?.isConnected ?: false
        Logger2.log(3, "CallConnectedFragment", "isForegroundConnected=$isForegroundConnected, connectedCount=${state.activeCallCount}")

        // Button states
        btnMute.isActivated = state.isMuted // Mute
        btnHold.isActivated = state.foregroundCall?.onHold?.get() == true  // Hold
        // Compared by callId, so the button is lit only while the foreground call is the one being
        // transferred; false when either is null.
        btnTransfer.isActivated = call != null && call.callId == state.transferringCall?.callId // Transfer active
        btnHold.isInvisible = !isForegroundConnected
        tvHold.isInvisible = !isForegroundConnected

        // Transfer
        val transferCallWith = state.callWith

        // Hide
        val hide = transferCallWith != null && !transferCallWith.primary
        // hide fades transfer and add-call and shows btnCallWith instead when callWith exists and
        // is not primary; hideMinusTemp also fades transfer while the foreground call is
        // connecting. Alpha only fades the views; whether they take up layout space is set by the
        // visibility rules below.
        val hideMinusTemp = hide || isForegroundConnecting
        btnTransfer.alpha = if (hideMinusTemp) 0f else 1f
        btnAddCall.alpha = if (hide) 0f else 1f
        tvTransfer.alpha = if (hideMinusTemp) 0f else 1f
        tvAddCall.alpha = if (hide) 0f else 1f
        btnCallWith.alpha = if (hide) 1f else 0f

        // Transfer text
        btnCallWith.text = getString(2132017362, transferCallWith?.label)

        // Transfer button by connected call count
        when (state.activeCallCount) {
          1 -> {
            btnTransfer.visibility = if (isForegroundConnected) View.VISIBLE else View.GONE
            tvTransfer.visibility = if (isForegroundConnected) View.VISIBLE else View.GONE
          }

          2 -> {
            // && binds tighter than ||, so this reads (shouldReplaceCall(...) && calls.size == 2)
            // || (calls.size == 2 && transferringCall in activeCalls); both sides need exactly two
            // calls in total.
            val shouldShow = CallUtils.shouldReplaceCall(
              state.activeCalls[0],
              state.activeCalls[1],
              true
            ) && state.calls.size == 2
              // Or an attended transfer's consultation, beside the call being transferred: Transfer completes it.
              || state.calls.size == 2 && state.transferringCall in state.activeCalls
            btnTransfer.visibility = if (shouldShow) View.VISIBLE else View.GONE
            tvTransfer.visibility = if (shouldShow) View.VISIBLE else View.GONE
          }

          else -> {
            btnTransfer.visibility = View.GONE
            tvTransfer.visibility = View.GONE
          }
        }

        // Add call
        btnAddCall.visibility = if (isForegroundConnected && state.activeCallCount == 1) View.VISIBLE else View.GONE
        tvAddCall.visibility = if (isForegroundConnected && state.activeCallCount == 1) View.VISIBLE else View.GONE

        // Swap
        btnSwap.visibility = if (isForegroundConnected && state.activeCallCount == 2) View.VISIBLE else View.GONE
        tvSwap.visibility = if (isForegroundConnected && state.activeCallCount == 2) View.VISIBLE else View.GONE

        // Move call
        moveCallButton.visibility = if (isForegroundConnected && state.telveFenDevices.isNotEmpty() && !isForegroundConnecting)
          View.VISIBLE else View.GONE

        // Convert call
        btnConvertCall.visibility = if (isForegroundConnected && state.allowConference) View.VISIBLE else View.GONE
        // The move and convert buttons' words go with them.
        root.requireViewById<View>(R.id.tv_move_call).visibility = moveCallButton.visibility
        root.requireViewById<View>(R.id.tv_convert_call).visibility = btnConvertCall.visibility

        // The caller (name and number) over how long the call has lasted, or its state while it does not talk.
        if (call != null) {
          // A connected call on hold is not talking, so it shows the state text instead of the
          // timer.
          val talking = isForegroundConnected && !call.onHold.get()
          val info = tvCallInfo as Chronometer
          val caller = listOfNotNull(call.secondaryText(), call.primaryText()).distinct().joinToString("\n")
          // Chronometer uses the format as a format string with %s as the elapsed time, so any %
          // in the caller text is doubled to stay literal. While talking, the format is the caller
          // lines followed by %s on its own line. distinct() above keeps one line when both texts
          // are equal.
          info.format = "$caller\n".replace("%", "%%") + if (talking) "%s" else getString(stateText(call))
          // The base is set back by the call's elapsed seconds so the timer shows the whole call's
          // duration: elapsedSeconds 65 displays 01:05.
          info.base = SystemClock.elapsedRealtime() - call.elapsedSeconds * 1000L
          if (talking) info.start() else info.stop()
        }

        // Hold
        btnHold.setOnClickListener {
          if (!isForegroundConnecting) {
            listener!!.onHoldClicked()
          }
        }

        // Audio menu
        val isBluetoothAudio = AudioDevice.PHONE != state.audioDevice
        btnAudio.isActivated = isBluetoothAudio
        val deviceNames = this@CallConnectedFragment.deviceNames
        // With one or two known devices, the label and icon stay generic. With none, or three or
        // more, the label is the current device's name, falling back to the generic text when the
        // map has no entry, as with an empty map. The icon then follows the device's ordinal, and
        // ordinals above 4 leave the previous icon in place.
        if (deviceNames.isNotEmpty() && deviceNames.size <= 2) {
          tvAudio.setText(2132017342)
          btnAudio.setImageResource(2131231046)
        } else {
          val text = deviceNames[state.audioDevice] ?: getString(2132017342)
          tvAudio.text = text
          when (state.audioDevice.ordinal) {
            0 -> btnAudio.setImageResource(2131231042)
            1 -> btnAudio.setImageResource(2131231045)
            2 -> btnAudio.setImageResource(2131231046)
            3 -> btnAudio.setImageResource(2131231074)
            4 -> btnAudio.setImageResource(2131231046)
          }
        }
      }
    }

    val view = inflater.inflate(2131558486, container, false)
    // id always holds the ID being looked up, so when a lookup fails and leaves the run block, the
    // exception after it names the missing view.
    var id = 2131362045
    run missingId@{
      val btnAddCall = ViewBindings.findChildViewById<ImageButton>(view, id) ?: return@missingId
      id = 2131362046
      val btnAudio = ViewBindings.findChildViewById<ImageButton>(view, id) ?: return@missingId
      id = 2131362047
      val btnConvertCall = ViewBindings.findChildViewById<FloatingActionButton>(view, id) ?: return@missingId
      id = 2131362049
      val btnHold = ViewBindings.findChildViewById<FloatingActionButton>(view, id) ?: return@missingId
      id = 2131362050
      val btnKeypad = ViewBindings.findChildViewById<ImageButton>(view, id) ?: return@missingId
      id = 2131362051
      val btnMute = ViewBindings.findChildViewById<ImageButton>(view, id) ?: return@missingId
      id = 2131362053
      val btnSwap = ViewBindings.findChildViewById<ImageButton>(view, id) ?: return@missingId
      id = 2131362055
      val btnTransfer = ViewBindings.findChildViewById<ImageButton>(view, id) ?: return@missingId
      id = 2131362056
      val moveCallButton = ViewBindings.findChildViewById<ImageButton>(view, id) ?: return@missingId
      // Optional view, not required by the layout
      ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362136)
      // The layout root must be a CoordinatorLayout; any other root throws ClassCastException
      // here.
      val root = view as CoordinatorLayout
      id = 2131362525
      val btnCallWith = ViewBindings.findChildViewById<Button>(view, id) ?: return@missingId
      id = 2131362526
      val tvAddCall = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingId
      id = 2131362871
      val tvAudio = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingId
      id = 2131362872
      val tvHold = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingId
      id = 2131362887
      val tvSwap = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingId
      id = 2131362888
      // These two views are required to exist but are not kept in the binding.
      ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingId
      id = 2131362894
      ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingId
      id = 2131362902
      val tvTransfer = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingId
      id = 2131362906
      val tvCallInfo = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingId

      _binding = FragmentCallConnectedBinding(
        root, btnAddCall, btnAudio, btnConvertCall, btnHold, btnKeypad, btnMute, btnSwap,
        btnTransfer, moveCallButton, btnCallWith, tvAddCall, tvAudio, tvHold, tvSwap,
        tvTransfer, tvCallInfo
      )

      // Replaced by the observer's hold listener on the first state delivered.
      btnHold.setOnClickListener { listener!!.onHoldClicked() }

      view.requireViewById<View>(R.id.btn_end_call).setOnClickListener { listener!!.onEndCallClicked() }

      // Asks for the opposite of the current mute state; with no state yet, isMuted != true is
      // true, so it asks to mute.
      binding.btnMute.setOnClickListener { listener!!.onMuteChanged(viewModel.screenState.value?.isMuted != true) }

      binding.btnKeypad.setOnClickListener { listener!!.onDialpadClicked() }

      binding.btnSwap.setOnClickListener { listener!!.onSwapCalls() }

      binding.btnConvertCall.setOnClickListener { listener!!.onMergeCalls() }

      // Opens the device dialog directly when BLUETOOTH_CONNECT is held; otherwise it asks for the
      // permission, and permissionLauncher opens the dialog on grant.
      binding.moveCallButton.setOnClickListener {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.BLUETOOTH_CONNECT)
          == PackageManager.PERMISSION_GRANTED
        ) {
          showDeviceSelectDialog(deviceNames)
        } else {
          permissionLauncher.launch(Manifest.permission.BLUETOOTH_CONNECT)
        }
      }

      // A long press acts as a plain click, reaching the audio button's click handler set below.
      binding.btnAudio.setOnLongClickListener {
        it.performClick()
        true
      }

      binding.btnAddCall.setOnClickListener { listener!!.onAddCallClicked() }

      // Long presses on hold and transfer report call flags instead: hold passes (true, false) and
      // transfer passes (false, true). Returning true consumes the press so no click follows.
      binding.btnHold.setOnLongClickListener {
        listener!!.onCallFlagsChanged(true, false)
        true
      }

      binding.btnTransfer.setOnClickListener { listener!!.onTransferCall() }

      binding.btnTransfer.setOnLongClickListener {
        listener!!.onCallFlagsChanged(false, true)
        true
      }

      binding.btnAudio.setOnClickListener {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.BLUETOOTH_CONNECT)
          == PackageManager.PERMISSION_GRANTED
        ) {
          showDeviceSelectDialog(deviceNames)
        } else {
          permissionLauncher.launch(Manifest.permission.BLUETOOTH_CONNECT)
        }
      }

      return binding.root
    }
    // Reached only when a lookup returned null.
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
  }

  /** The words for [call]'s state while it does not talk. */
  private fun stateText(call: Call) = when (call.stateHolder.value) {
    // Used only while the call is not talking, so a CONNECTED call here is on hold and shows the
    // on-hold text; any unlisted state reads as disconnected.
    CallState.NEW, CallState.DIALLING -> R.string.call_state_dialling
    CallState.RINGING -> R.string.call_state_ringing
    CallState.INCOMING, CallState.ANSWERING -> R.string.call_state_incoming
    CallState.CONNECTED -> R.string.text_onhold
    else -> R.string.call_state_disconnected
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops the view references once the view is destroyed, since the fragment instance can
    // outlive its view; binding throws from here on.
    _binding = null
  }

  /** Callbacks for call connected UI events.  */
  interface CallConnectedListener {
    /** User pressed hold button.  */
    fun onHoldClicked()

    /** User changed the mute state.  */
    fun onMuteChanged(isMuted: Boolean)

    /** User selected an audio device.  */
    fun onAudioDeviceSelected(audioDevice: AudioDevice)

    /** User pressed end call button.  */
    fun onEndCallClicked()

    /** User pressed swap call.  */
    fun onSwapCalls()

    /** User pressed the dialpad button.  */
    fun onDialpadClicked()

    /** User pressed the add call button.  */
    fun onAddCallClicked()

    /** User pressed the merge call button.  */
    fun onMergeCalls()

    /** User pressed the transfer button.  */
    fun onTransferCall()

    /** User changed call flags.  */
    fun onCallFlagsChanged(transfer: Boolean, conference: Boolean)
  }
}
