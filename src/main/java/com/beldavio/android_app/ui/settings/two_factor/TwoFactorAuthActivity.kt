package com.beldavio.android_app.ui.settings.two_factor

import app.activities.SingleFragmentActivity
import androidx.fragment.app.Fragment
import app.settings.twofactor.TwoFactorAuthFragment
import com.beldavio.android_app.ui.MainActivity

class TwoFactorAuthActivity : SingleFragmentActivity() {
    override fun createFragment(): Fragment {
        // Each call returns a new fragment with the login request the notification's intent carries.
        return TwoFactorAuthFragment().apply { arguments = intent.getBundleExtra(MainActivity.EXTRA_DESTINATION_ARGS) }
    }
}
