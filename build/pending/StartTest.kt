package com.beldavio.android_app.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.beldavio.android_app.YayApplication
import com.beldavio.android_app.ui.LaunchActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendServer

/**
 * The start: the app's own YayApplication (from the manifest) and its launcher LaunchActivity, booted
 * under Robolectric against the replacement server on the port that res/values/strings.xml names.
 * Each activity that one starts is started in turn; the last one's screen is written to
 * target/start.png, and the resumed activity and its fragments are printed.
 * README: `mvn -o -q test -Dtest=StartTest` runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    private val backend = BackendServer().start()

    @After
    fun stop() = backend.shutdown()

    @Test
    fun appStartsOnItsFirstScreen() {
        assertTrue(ApplicationProvider.getApplicationContext<android.app.Application>() is YayApplication)
        var activity: Activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        repeat(5) {
            settle()
            val next: Intent = shadowOf(activity.application).nextStartedActivity ?: return@repeat
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, next).setup().get()
        }
        settle()
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty().flatMap { shown(it) }
        println("Resumed activity: ${activity.javaClass.name}")
        fragments.forEach { println("Fragment: ${it.javaClass.name}") }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start.png")
        assertNotNull(activity.findViewById(android.R.id.content))
    }

    private fun shown(fragment: Fragment): List<Fragment> =
        listOf(fragment) + fragment.childFragmentManager.fragments.flatMap { shown(it) }

    private fun settle() {
        repeat(20) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(25)
        }
    }
}
