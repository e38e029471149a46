package com.beldavio.android_app.ui.call

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.call.audio.AudioDevice
import app.calls.viewmodel.CallsViewModel
import app.calls.viewmodel.CallsViewModelFactory
import app.calls.viewmodel.holdLongPressed
import app.call.state.CallState
import com.beldavio.android_app.calls.Call
import com.beldavio.android_app.calls.CallService
import com.beldavio.android_app.ui.base.BaseActivity
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The in-call screen. It binds CallService and shows the current call: the one its intent names
 * (com.beldavio.extra.CALL_ID), else the service's current call; with answer and decline while
 * that call rings here, and the in-call controls (CallConnectedFragment) once it is dialled or
 * answered. It closes once no call is left. Its fragments' view models (CallsViewModel) come from
 * the injected CallsViewModelFactory.
 */
class CallsActivity : BaseActivity(), CallIncomingFragment.CallIncomingListener,
    CallConnectedFragment.CallConnectedListener, DtmfFragment.DtmfListener {

    @Inject
    lateinit var viewModelFactory: CallsViewModelFactory

    override val defaultViewModelProviderFactory get() = viewModelFactory

    val viewModel by viewModels<CallsViewModel>()

    var callService: CallService? = null
    var currentCallId: String? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder) {
            val service = (binder as CallService.CallBinder).service
            callService = service
            service.callsById.observe(this@CallsActivity) { showCurrentCall() }
            service.audioDevices.observe(this@CallsActivity) { (device, names) -> viewModel.setAudioDevice(device, names) }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            callService = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentCallId = intent.getStringExtra(CallService.EXTRA_CALL_ID)
        bindService(Intent(this, CallService::class.java), connection, Context.BIND_AUTO_CREATE)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.getStringExtra(CallService.EXTRA_CALL_ID)?.let { currentCallId = it }
        showCurrentCall()
    }

    override fun onDestroy() {
        unbindService(connection)
        super.onDestroy()
    }

    fun currentCall(): Call? {
        val service = callService ?: return null
        return currentCallId?.let { service.findCall(it) } ?: service.currentCallId.value?.let { service.findCall(it) }
    }

    /**
     * Shows the answer and decline buttons while the current call is incoming, and closes the
     * screen when the service holds no call.
     */
    fun showCurrentCall() {
        if (callService == null) return
        val call = currentCall()
        if (call == null) {
            finish()
            return
        }
        currentCallId = call.callId
        val incoming = call.stateHolder.value === CallState.INCOMING
        val shown = supportFragmentManager.findFragmentById(fragmentSlot)
        if (incoming && shown !is CallIncomingFragment) {
            supportFragmentManager.beginTransaction().replace(fragmentSlot, CallIncomingFragment()).commitAllowingStateLoss()
        } else if (!incoming && (shown == null || shown is CallIncomingFragment)) {
            supportFragmentManager.beginTransaction().replace(fragmentSlot, CallConnectedFragment()).commitAllowingStateLoss()
        }
    }

    /**
     * The active call other than [call], if there is one.
     */
    private fun otherCall(call: Call): Call? {
        val service = callService ?: return null
        return synchronized(service) { service.calls.values.firstOrNull { it !== call && it.isActive } }
    }

    /**
     * The new call screen, for the current call's user; with [conference], the conference screen
     * that starts from the current call, or the conference's overview once the call has become one.
     */
    private fun newCallIntent(call: Call, conference: Boolean): Intent {
        val intent = Intent(this, NewCallActivity::class.java).putExtra("user", call.address.user)
        if (conference && call.conferenceId != null) {
            intent.putExtra(CallService.EXTRA_CALL_ID, call.callId).putExtra("com.beldavio.extra.ROOM_ID", call.conferenceId)
        } else if (conference) {
            intent.putExtra(CallService.EXTRA_CALL_ID, call.callId).putExtra("com.beldavio.extra.CALL_CLI", call.remoteUser())
        }
        return intent
    }

    override fun onHoldClicked() {
        val call = currentCall() ?: return
        call.setHold(!call.onHold.get())
        callService?.updated(call)
    }

    override fun onMuteChanged(isMuted: Boolean) {
        currentCall()?.audioTrack?.setEnabled(!isMuted)
        viewModel.setMuted(isMuted)
    }

    override fun onAudioDeviceSelected(audioDevice: AudioDevice) {
        callService?.audioManager?.selectAudioDevice(audioDevice)
    }

    override fun onEndCallClicked() {
        currentCall()?.end()
    }

    /**
     * The other call comes to the front and is resumed; the one shown so far is held.
     */
    override fun onSwapCalls() {
        val service = callService ?: return
        val call = currentCall() ?: return
        val other = otherCall(call) ?: return
        call.setHold(true)
        other.setHold(false)
        currentCallId = other.callId
        service.currentCallId.value = other.callId
        service.callFlagsStore.postValue(other)
        service.updated(other)
    }

    override fun onDialpadClicked() {
        supportFragmentManager.beginTransaction().replace(fragmentSlot, DtmfFragment()).addToBackStack(null)
            .commitAllowingStateLoss()
    }

    override fun onDigitPressed(digit: String) {
        currentCall()?.sendDtmf(digit)
    }

    override fun onAddCallClicked() {
        currentCall()?.let { startActivity(newCallIntent(it, false)) }
        // A call of its own: none is being transferred.
        callService?.callEventReceiver?.value = null
    }

    override fun onMergeCalls() {
        currentCall()?.let { startActivity(newCallIntent(it, true)) }
    }

    /**
     * With one call, the new call screen opens for it as the call being transferred
     * (CallRepository.lastCall), which it transfers to the number picked there. With a second call
     * (an attended transfer's consultation), the call being transferred is referred to the other
     * call's party, replacing that call.
     */
    override fun onTransferCall() {
        val call = currentCall() ?: return
        val service = callService ?: return
        val other = otherCall(call)
        if (other == null) {
            service.callEventReceiver.value = call
            startActivity(newCallIntent(call, false))
            return
        }
        val (transferred, consultation) = if (other === service.callEventReceiver.value) other to call else call to other
        transferred.transfer(consultation.remoteUser(), consultation.dialogId)
        service.callEventReceiver.value = null
    }

    /**
     * A long press of hold parks the current call ([transfer]: it is transferred to a free parking
     * slot); one of transfer turns the call into a conference.
     */
    override fun onCallFlagsChanged(transfer: Boolean, conference: Boolean) {
        val call = currentCall() ?: return
        val service = callService ?: return
        if (transfer) lifecycleScope.launch { holdLongPressed(this@CallsActivity, call, service) }
        if (conference) onMergeCalls()
    }

    override fun onAnswerClicked() {
        currentCall()?.answer()
    }

    override fun onDeclineClicked() {
        currentCall()?.reject()
    }

    companion object {
        /**
         * The view that holds the call's fragment.
         */
        @JvmField
        val fragmentSlot = android.R.id.content
    }
}
