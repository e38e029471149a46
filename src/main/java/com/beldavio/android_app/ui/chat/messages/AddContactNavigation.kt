/*
 * Opens the add-contact destination from the chat fragment, passing the view model's phone number,
 * or an empty string when it is null.
 */
package com.beldavio.android_app.ui.chat.messages

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.beldavio.android_app.R

class AddContactNavigation(val fragment: ChatViewFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.findNavController().navigate(
            R.id.addContactFragment,
            bundleOf(
                "com.beldavio.extra_CONTACT_PHONE_NUMBER" to (fragment.viewModel.phoneNumber ?: ""))
        )
    }
}
