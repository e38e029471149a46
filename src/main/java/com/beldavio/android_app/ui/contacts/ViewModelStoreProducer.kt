/*
 * Reads the view model store from the lazily resolved owner on each call.
 */
package com.beldavio.android_app.ui.contacts

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke() = owner.value.viewModelStore
}
