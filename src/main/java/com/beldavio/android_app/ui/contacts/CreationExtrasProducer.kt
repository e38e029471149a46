/*
 * Supplies creation extras for a view model. These are the owner's default extras when the owner
 * implements HasDefaultViewModelProviderFactory, and CreationExtras.Empty otherwise. The owner is
 * resolved lazily, at call time.
 */
package com.beldavio.android_app.ui.contacts

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke() =
        if (owner.value is HasDefaultViewModelProviderFactory)
            (owner.value as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
        else
            CreationExtras.Empty
}
