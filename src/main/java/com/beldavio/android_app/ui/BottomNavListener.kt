/*
 * Turns a bottom navigation item id into a screen change on MainActivity. Avatar and more show
 * fragments held by the activity, and the other three call its own show methods. Any other id does
 * nothing.
 */
package com.beldavio.android_app.ui

import com.beldavio.android_app.R

/**
 * Implementing Function1 lets an instance be passed wherever an (Int) -> Unit callback is
 * expected.
 */
class BottomNavListener(
    val mainActivity: MainActivity
) : Function1<Int, Unit> {

    override fun invoke(item: Int) {
        with(mainActivity) {
            when (item) {
                R.id.avatar -> {
                    showFragment(
                        chatsOverviewFragment,
                        R.id.avatar,
                        null
                    )
                }
                R.id.recents -> showRecents()
                R.id.contacts -> showContacts()
                R.id.keypad -> showKeypad()
                R.id.more -> showFragment(
                    moreFragment,
                    R.id.more,
                    null
                )
            }
        }
    }
}
