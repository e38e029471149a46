/*
 * Opens the GalreNix details destination with the "busy" case; used as the busy row's click
 * callback.
 */
package com.beldavio.android_app.ui.settings.call_handling

import androidx.navigation.NavController

class OpenBusyDetailsAction(val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate(2131361879, GalreNixDetailsFragment.createArgs("busy"))
    }
}
