package com.beldavio.android_app.ui.contacts

import com.beldavio.android_app.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * The contacts pager's tab titles (kind 18 of the merged app/camera/DispatchAdapter, which stays out
 * of the build with app/camera): all contacts, the brand's users and, while phone book groups exist,
 * the phone books. Without groups a position of 2 or more maps one further, as the pages do.
 */
class ContactsTabTitles(private val fragment: ContactsOverviewFragment) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val pos = if (!fragment.pagerAdapter.hasPhoneBookGroups && position >= 2) position + 1 else position
        tab.text = when (pos) {
            0 -> fragment.getString(R.string.all)
            1 -> fragment.getString(R.string.brand_name)
            2 -> fragment.getString(R.string.phone_books)
            else -> null
        }
    }
}
