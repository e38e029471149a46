/*
 * Base ActionMode callback that inflates a given menu and applies an optional title when the mode
 * starts.
 */
package app.ui.sheet

import android.view.Menu
import androidx.annotation.MenuRes
import androidx.appcompat.view.ActionMode as a_2

abstract class MenuActionModeCallback(
    @MenuRes val menuResId: Int,
    title: String?,
) : a_2.Callback {

    var title = title

    var activeMode: a_2? = null

    final override fun onCreateActionMode(mode: a_2, menu: Menu): Boolean {
        activeMode = mode

        mode.menuInflater.inflate(menuResId, menu)

        title?.let(mode::setTitle)

        // Returning true lets the action mode start.
        return true
    }

    /**
     * False reports that the menu was not changed.
     */
    override fun onPrepareActionMode(
        mode: a_2,
        menu: Menu
    ): Boolean = false
}
