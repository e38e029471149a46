package com.beldavio.android_app.ui.contacts

import androidx.navigation.NavController as i_2

class ContactRefreshLambda(
    private val contactRepository: i_2,
) : Function0<Unit> {
    /**
     * Each call only forwards to popBackStack() on the NavController.
     */
    override fun invoke() {
        contactRepository.popBackStack()
    }
}
