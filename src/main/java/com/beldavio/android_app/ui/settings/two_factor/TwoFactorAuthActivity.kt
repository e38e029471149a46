package com.beldavio.android_app.ui.settings.two_factor

import app.activities.SingleFragmentActivity
import androidx.fragment.app.Fragment
import app.settings.twofactor.TwoFactorAuthFragment

class TwoFactorAuthActivity : SingleFragmentActivity() {
    override fun createFragment(): Fragment {
        // Each call returns a new fragment with no arguments.
        return TwoFactorAuthFragment()
    }
}
