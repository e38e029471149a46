/*
 * Opens the GalreNix details destination with the "unreachable" case; used as the unreachable
 * row's callback.
 */
package com.beldavio.android_app.ui.settings.call_handling

import androidx.navigation.NavController

class OpenUnreachableDetailsAction(val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate(2131361879, GalreNixDetailsFragment.createArgs("unreachable"))
    }
}
