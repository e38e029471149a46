package com.beldavio.android_app.ui.chat

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar

/**
 * The chat options toolbar's menu (kind 16 of the merged app/camera/DispatchAdapter, which stays out
 * of the build with app/camera): the item goes to the fragment's onOptionsItemSelected.
 */
class ChatOptionsMenuListener(private val fragment: ChatOptionsFragment) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean = fragment.onOptionsItemSelected(item)
}
