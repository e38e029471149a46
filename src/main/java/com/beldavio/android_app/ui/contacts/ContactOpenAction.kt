/*
 * Handles a contact tap by building ContactViewFragment arguments for it, with null as the second
 * value, and navigating along the contacts nav action.
 */
package com.beldavio.android_app.ui.contacts

import androidx.navigation.NavController
import app.contacts2.PhoneableContact
import com.beldavio.android_app.R

internal class ContactOpenAction(private val navController: NavController) :
    (PhoneableContact) -> Unit {
    override fun invoke(contact: PhoneableContact) {
        val args = ContactViewFragment.newArguments(contact, null)
        navController.navigate(R.id.contacts_fragment_nav_action, args)
    }
}
