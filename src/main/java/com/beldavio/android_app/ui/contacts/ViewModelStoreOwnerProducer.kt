/*
 * Returns the produced fragment as its ViewModelStoreOwner; the cast holds because AndroidX
 * Fragment implements that interface.
 */
package com.beldavio.android_app.ui.contacts

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProducer(
    private val fragmentProducer: FragmentProducer,
) : () -> ViewModelStoreOwner {
    override fun invoke() = fragmentProducer() as ViewModelStoreOwner
}
