/*
 * A settings test host whose androidInjector sets the settings view model factory on each listed
 * settings fragment type and leaves any other object untouched. SoundSelectFragment also gets the
 * preferences and a yaypiService taken from the activity-scoped GalreNixViewModel. Tests must set
 * both lateinit fields before a fragment is injected; preferences is read only for
 * SoundSelectFragment. composeHost walks a view tree depth first and returns the first ViewGroup
 * whose first child is a Compose root, or null when there is none.
 */
package com.beldavio.android_app.ui.settings

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.galrenix.GalreNixViewModel
import app.settings.SettingsViewModelFactory
import com.beldavio.android_app.R
import com.beldavio.android_app.ui.settings.accounts.AccountFragment
import com.beldavio.android_app.ui.settings.accounts.AccountsViewFragment
import com.beldavio.android_app.ui.settings.call_handling.ForwardSelectFragment
import com.beldavio.android_app.ui.settings.call_handling.GalreNixDetailsFragment
import com.beldavio.android_app.ui.settings.call_handling.MailboxSelectFragment
import com.beldavio.android_app.ui.settings.call_handling.SoundSelectFragment
import com.beldavio.android_app.ui.settings.calls.CallSettingsFragment
import com.beldavio.android_app.ui.settings.notifications.RingtonesFragment
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector

/** Stands for the activities that host the settings screens: the fragments get what AppComponentImpl's injectors give them. */
class SettingsHostActivity : FragmentActivity(), HasAndroidInjector {
    /**
     * Read for every listed fragment type; an unset value throws when the first such fragment is
     * injected.
     */
    lateinit var factory: SettingsViewModelFactory
    lateinit var preferences: app.prefs.AppPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate so fragment views inflate against AppTheme.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }

    override fun androidInjector() = AndroidInjector<Any> { fragment ->
        when (fragment) {
            is SettingsMenuFragment -> fragment.viewModelFactory = factory
            is DeviceResetFragment -> fragment.viewModelFactory = factory
            is RingtonesFragment -> fragment.viewModelFactory = factory
            is AccountFragment -> fragment.viewModelFactory = factory
            is LinkDeviceFragment -> fragment.viewModelFactory = factory
            is AccountsViewFragment -> fragment.viewModelFactory = factory
            is ForwardSelectFragment -> fragment.viewModelFactory = factory
            is ConnectDesktopFragment -> fragment.viewModelFactory = factory
            is CallSettingsFragment -> fragment.viewModelFactory = factory
            is com.beldavio.android_app.ui.settings.dnd.AuxCodeFragment -> fragment.viewModelFactory = factory
            is GalreNixDetailsFragment -> fragment.viewModelFactory = factory
            is MailboxSelectFragment -> fragment.viewModelFactory = factory
            is SoundSelectFragment -> {
                fragment.viewModelFactory = factory
                fragment.preferences = preferences
                // Scoped to this activity, so any later lookup with this activity as owner returns
                // this same GalreNixViewModel instance; only its repository's api is handed to the
                // fragment.
                fragment.yaypiService = ViewModelProvider(this, factory)[GalreNixViewModel::class.java].userRepository.api
            }
        }
    }
}

/** The view in [view]'s tree that holds a Compose root, for composeNodes (a Compose dialog's content). */
fun composeHost(view: View): View? = (view as? ViewGroup)?.let { group ->
    if (group.getChildAt(0) is ViewRootForTest) group else (0 until group.childCount).firstNotNullOfOrNull { composeHost(group.getChildAt(it)) }
}
