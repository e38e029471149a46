/*
 * Handles a contact click by navigating to dynamicRootFragment. The arguments come from
 * ContactViewFragment.createArguments, built from the clicked contact with null as the second
 * value.
 */
package com.beldavio.android_app.ui.contacts

import androidx.navigation.NavController
import com.beldavio.android_app.R
import app.contacts2.PhoneableContact

class OpenContactAction3(
  val navController: NavController
) : (PhoneableContact) -> Unit {
  override fun invoke(it: PhoneableContact) {
    navController.navigate(
      R.id.dynamicRootFragment,
      ContactViewFragment.Companion.createArguments(it, null)
    )
  }
}
