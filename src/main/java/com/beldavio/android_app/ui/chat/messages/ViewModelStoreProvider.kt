/*
 * A zero-argument function that gives the fragment its host activity's ViewModelStore, so
 * ViewModels created through it are scoped to the activity.
 */
package com.beldavio.android_app.ui.chat.messages

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelStoreProvider(private val fragment: Fragment) : Lambda<ViewModelStore>(0),
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // This throws through requireActivity if the fragment is detached.
        val value: ViewModelStoreOwner = this.fragment.requireActivity()

        return value.viewModelStore
    }
}
