/*
 * Opens the GalreNix details destination with the "no_answer" case; used as the no-answer row's
 * callback.
 */
package com.beldavio.android_app.ui.settings.call_handling

import androidx.navigation.NavController

class OpenNoAnswerDetailsAction(val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate(2131361879, GalreNixDetailsFragment.createArgs("no_answer"))
    }
}
