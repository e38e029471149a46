/*
 * Starts a call through CallService, passing the integer's decimal text as the destination; for
 * example, 42 becomes "42".
 */
package com.beldavio.android_app.ui.contacts

import android.content.Context
import app.contacts2.ContactSettingsViewModel
import com.beldavio.android_app.calls.CallService

internal class CallNumberAction2(
    private val target: ContactSettingsViewModel, private val context: Context
) : (Int) -> Unit {
    override fun invoke(phoneNumberId: Int) {
        CallService.makeCall(context = context, destinationDid = phoneNumberId.toString())
    }
}
