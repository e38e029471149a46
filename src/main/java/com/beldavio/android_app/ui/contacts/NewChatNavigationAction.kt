/*
 * Bundles a new-chat request (user id, chat type and contact id) under fixed extra keys and posts
 * it as the "newChat" fragment result from the outermost ancestor of the tenant fragment. Because
 * setFragmentResult goes to that fragment's parent manager, the result reaches listeners on the
 * activity's fragment manager.
 */
package com.beldavio.android_app.ui.contacts

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult

internal class NewChatNavigationAction(private val fragment: TenantFragment) :
    (String, String, String) -> Unit {
    // Walks up to the topmost parent fragment
    fun findTabPaneFragment(): Fragment {
        var currentFragment: Fragment = fragment

        while (true) {
            val parentFragment = currentFragment.parentFragment
            if (parentFragment != null) {
                currentFragment = parentFragment
            } else {
                return currentFragment
            }
        }
    }

    override fun invoke(userId: String, chatType: String, contactId: String) {
        val message = bundleOf(
            "com.beldavio.extra.USER_ID" to userId,
            "com.beldavio.extra.CHAT_TYPE" to chatType,
            "com.beldavio.extra.CHAT_ID" to contactId
        )
        findTabPaneFragment().setFragmentResult("newChat", message)
    }
}
