/*
 * Makes the same PermissionUtils request as RecordAudioPermissionHandler: RECORD_AUDIO through the
 * fragment's requestCameraPermissionLauncher, with the call_permission_camera text and a fresh
 * StartCallAction for recordingId.
 */
package com.beldavio.android_app.ui.chat.messages

import android.Manifest
import app.chat.compose.StartCallAction
import com.beldavio.android_app.R
import app.chat2.PermissionUtils

class RecordAudioPermissionRetryHandler(val fragment: ChatViewFragment, val recordingId: String) : Function0<Unit> {

    override fun invoke() {
        PermissionUtils.requestPermissionFromFragment(
            fragment,
            fragment.requestCameraPermissionLauncher,
            Manifest.permission.RECORD_AUDIO,
            fragment.getString(R.string.call_permission_camera),
            StartCallAction(fragment, recordingId)
        )
    }

}
