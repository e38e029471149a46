package com.beldavio.android_app.ui.settings

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.settings.SettingsTestAccount
import app.settings.SettingsViewModelFactory
import com.beldavio.android_app.R
import com.beldavio.android_app.data.TestDatabase
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/** The settings menu (MainMenuFragment in nav_main): its rows open their screens by route. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsMenuTest {
    private val backend = BackendServer().start(0)
    private val db = TestDatabase.open()

    /** Stands for MainActivity: the settings fragments get the view model factory as AppComponentImpl's injectors give it. */
    class HostActivity : FragmentActivity(), HasAndroidInjector {
        lateinit var factory: SettingsViewModelFactory

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }

        override fun androidInjector() = AndroidInjector<Any> { fragment ->
            when (fragment) {
                is SettingsMenuFragment -> fragment.viewModelFactory = factory
                is DeviceResetFragment -> fragment.viewModelFactory = factory
            }
        }
    }

    @After
    fun stop() {
        backend.shutdown()
        TestDatabase.close(db)
    }

    @Test
    fun resetRowOpensTheDeviceReset() {
        val account = SettingsTestAccount(ApplicationProvider.getApplicationContext(), backend, db)
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get().apply { factory = account.factory }
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        host.navController.graph = host.navController.navInflater.inflate(R.navigation.nav_main).apply {
            setStartDestination(R.id.MainMenuFragment)
        }
        shadowOf(Looper.getMainLooper()).idle()
        val root = (host.childFragmentManager.primaryNavigationFragment!!.requireView() as ViewGroup).getChildAt(0) as ViewRootForTest
        val reset = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).first { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Reset" } == true
        }
        reset.config[SemanticsActions.OnClick].action!!()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.deviceResetFragment, host.navController.currentDestination!!.id)
    }
}
