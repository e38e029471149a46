/*
 * Click handler navigating from contacts settings to the phone books destination without
 * arguments.
 */
package app.contacts.settings

import androidx.navigation.NavController
import app.R

internal class NavigateToResourceAction(private val navController: NavController) : () -> Unit {

    override fun invoke() {
        navController.navigate(R.id.action_contacts_to_phone_books, null)
    }

}
