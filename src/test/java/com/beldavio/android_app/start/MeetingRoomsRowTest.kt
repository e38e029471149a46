package com.beldavio.android_app.start

import com.beldavio.android_app.R
import com.beldavio.android_app.data.awaitMain
import com.beldavio.android_app.data.printUncaughtExceptions
import com.beldavio.android_app.ui.meet.manage.MeetManagementActivity
import com.beldavio.android_app.ui.meet.manage.overview.MeetOverviewFragment
import app.contacts2.composeNodes
import app.contacts2.nodeTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.backend.BackendServer

/**
 * The meeting rooms from the start. A class of its own: once MeetManagementActivity has run in a JVM, later Compose
 * screens there stop recomposing (the settings tests of StartTest then fail).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MeetingRoomsRowTest {
    private val backend = BackendServer().start()

    init {
        printUncaughtExceptions()
    }

    @After
    fun stop() = backend.shutdown()

    /** From the main screen, the More tab's "Meeting rooms" row opens MeetManagementActivity, which lists alice's rooms. */
    @Test
    fun moreTabOpensTheMeetingRooms() {
        val main = openMoreRow(R.id.moreMeetingRooms)
        val next = shadowOf(main.application).nextStartedActivity
        assertEquals(MeetManagementActivity::class.java.name, next.component!!.className)

        val rooms = Robolectric.buildActivity(MeetManagementActivity::class.java, next).setup()
        val list = fragments(rooms.get()).single { it is MeetOverviewFragment }.requireView()
        awaitMain { composeNodes(list).any { "Weekly sync" in nodeTexts(it) } }
        assertTrue(composeNodes(list).any { "Weekly sync" in nodeTexts(it) })
        rooms.pause().stop().destroy()
    }
}
