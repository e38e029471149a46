/*
 * A zero-argument function that returns the host activity's default ViewModel creation extras for
 * the given fragment.
 */
package com.beldavio.android_app.ui.chat.messages

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class CreationExtrasProvider(private val fragment: Fragment) : Lambda<CreationExtras>(0),
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // requireActivity throws if the fragment is not attached, so this should only be invoked
        // while it is attached.
        val value: HasDefaultViewModelProviderFactory = this.fragment.requireActivity()

        return value.defaultViewModelCreationExtras
    }
}
