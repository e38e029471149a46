package com.beldavio.android_app.ui.contacts

import app.contacts2.PhoneableContact

/**
 * Default for GaldeRiaContent's onClick. Ignores the tapped contact.
 */
object EmptyUserClickHandler : (PhoneableContact) -> Unit {
    override fun invoke(user: PhoneableContact) = Unit
}
