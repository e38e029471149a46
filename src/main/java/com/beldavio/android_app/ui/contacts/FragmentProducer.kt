/*
 * Returns the same fragment instance on every call.
 */
package com.beldavio.android_app.ui.contacts

import androidx.fragment.app.Fragment

class FragmentProducer(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke() = fragment
}
