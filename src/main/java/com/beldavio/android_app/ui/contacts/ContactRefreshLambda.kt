package com.beldavio.android_app.ui.contacts

import w3.i_2

class ContactRefreshLambda(
    private val contactRepository: i_2,
) : Function0<Unit> {
    /**
     * Each call only forwards to n() on the repository.
     */
    override fun invoke() {
        contactRepository.n()
    }
}
