package com.beldavio.android_app.ui.chat.messages

import K1.c_2
import Y0.G0_2
import com.beldavio.android_app.R

class AddContactNavigation(val fragment: ChatViewFragment) : Function0<Unit> {
    override fun invoke() {
        // The extra is always a String; a null phoneNumber is sent as empty.
        G0_2.m(fragment).l(
            R.id.addContactFragment,
            c_2.a(
                "com.beldavio.extra_CONTACT_PHONE_NUMBER" to (fragment.viewModel.phoneNumber ?: ""))
        )
    }
}
