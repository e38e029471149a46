package com.beldavio.android_app.ui.settings

import android.app.Application
import app.settings.SettingsTestAccount
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Reset this device (DeviceResetFragment's confirm): the signed-in user's device is signed out on
 * the replacement server and the user leaves this device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceResetTest {
    private val account = SettingsTestAccount()
    private val backend = account.backend
    private val db = account.db

    @After
    fun stop() = account.close()

    @Test
    fun resetSignsTheDeviceOutOfTheAccount() = runBlocking {
        val alice = backend.userUuid("alice@acme.test")
        fun serverDevices() = synchronized(backend.store.lock) { backend.store.devicesOf(backend.store.userByUuid(alice)!!).size }
        assertEquals(1, serverDevices())
        val viewModel = account.factory.create(DeviceResetViewModel::class.java)

        DeviceResetContinuation(viewModel).resetApp()

        assertEquals(DeviceResetViewModel.ResetState.RESET, viewModel.state.value)
        assertEquals(0, serverDevices())
        assertNull(db.getUserDao().findUserById(alice))
    }
}
