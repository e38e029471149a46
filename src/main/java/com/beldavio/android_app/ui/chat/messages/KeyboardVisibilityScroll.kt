package com.beldavio.android_app.ui.chat.messages

import androidx.lifecycle.Lifecycle

/**
 * Scroll to bottom when keyboard opens (if user is near bottom).
 */
internal fun keyboardVisibilityScroll(fragment: ChatViewFragment, show: Boolean) {
    // React only to the keyboard opening, and only while the fragment is at least STARTED.
    if (fragment.lifecycle.currentState >= Lifecycle.State.STARTED && show) {
        // Index five or lower counts as near the bottom.
        if (fragment.binding!!.messages.firstVisibleItem <= 5) {
            fragment.binding!!.messages.scrollToBottom()
        }
    }
}
