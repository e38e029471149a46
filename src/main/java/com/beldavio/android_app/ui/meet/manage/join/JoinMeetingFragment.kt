/*
 * Hosts the join-meeting UI as a ComposeView whose content is app.meet.ui.MeetingScreen, imported
 * as JoinMeetingScreen and given only the nav controller; it reads no arguments and holds no view
 * model.
 */
package com.beldavio.android_app.ui.meet.manage.join

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.meet.ui.MeetingScreen as JoinMeetingScreen

class JoinMeetingFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                JoinMeetingScreen(findNavController())
            }
        }
    }
}
