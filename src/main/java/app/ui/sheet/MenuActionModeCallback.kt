package app.ui.sheet

import androidx.annotation.MenuRes
import androidx.appcompat.view.menu.f_2
import n.a_2

internal open class MenuActionModeCallback(
    @MenuRes val menuResId: Int,
    title: String?,
) : a_2.a_3 {

    var title = title

    private var activeMode: a_2? = null

    /**
     * Keeps the mode and inflates menuResId into its menu. The mode title is set only when title
     * is non-null.
     */
    final override fun a(mode: a_2, menu: f_2): Boolean {
        activeMode = mode

        mode.f().inflate(menuResId, menu)

        title?.let(mode::o)

        return true
    }

    override fun d(
        mode: a_2,
        menu: f_2
    ): Boolean = false
}
