/*
 * A single-fragment activity whose one fragment is a navigation host started on the
 * nav_graph_accounts graph.
 */
package com.beldavio.android_app.ui.settings.accounts

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.activities.SingleFragmentActivity
import com.beldavio.android_app.R

class AccountsViewActivity : SingleFragmentActivity() {
    override fun createFragment(): Fragment = NavHostFragment.create(R.navigation.nav_graph_accounts)
}
