package com.beldavio.android_app.ui.call

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import app.calls.viewmodel.CallsViewModelFactory
import app.call.state.CallState
import com.beldavio.android_app.calls.Call
import com.beldavio.android_app.calls.CallService
import com.beldavio.android_app.ui.base.BaseActivity
import javax.inject.Inject

/**
 * The in-call screen. It binds CallService and shows the current call: the one its intent names
 * (com.beldavio.extra.CALL_ID), else the service's current call; with answer and decline while
 * that call rings here. It closes once no call is left. Its fragments' view models (CallsViewModel)
 * come from the injected CallsViewModelFactory.
 */
class CallsActivity : BaseActivity(), CallIncomingFragment.CallIncomingListener {

    @Inject
    lateinit var viewModelFactory: CallsViewModelFactory

    override val defaultViewModelProviderFactory get() = viewModelFactory

    var callService: CallService? = null
    var currentCallId: String? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder) {
            val service = (binder as CallService.CallBinder).service
            callService = service
            service.callsById.observe(this@CallsActivity) { showCurrentCall() }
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
        } else if (!incoming && shown is CallIncomingFragment) {
            supportFragmentManager.beginTransaction().remove(shown).commitAllowingStateLoss()
        }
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
