package com.beldavio.android_app.ui.settings

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.activities.SingleFragmentActivity
import dagger.android.AndroidInjection

/**
 * Hosts the settings menu. The activity has no @Inject fields (its injector sets nothing); the
 * settings fragments get theirs from the application's injector when they attach.
 */
class SettingsActivity : SingleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun createFragment(): Fragment = SettingsMenuFragment()
}
