/*
 * Asks for the RECORD_AUDIO permission through PermissionUtils, using the fragment's
 * requestCameraPermissionLauncher and the call_permission_camera string, with a StartCallAction
 * built from recordingId as the action to run.
 */
package com.beldavio.android_app.ui.chat.messages

import android.Manifest
import app.chat.compose.StartCallAction
import com.beldavio.android_app.R
import app.chat2.PermissionUtils

class RecordAudioPermissionHandler(val fragment: ChatViewFragment, val recordingId: String) : Function0<Unit> {

    override fun invoke() {
        val launcher = fragment.requestCameraPermissionLauncher
        PermissionUtils.requestPermissionFromFragment(
            fragment,
            launcher,
            Manifest.permission.RECORD_AUDIO,
            fragment.getString(R.string.call_permission_camera),
            StartCallAction(fragment, recordingId)
        )
    }

}
