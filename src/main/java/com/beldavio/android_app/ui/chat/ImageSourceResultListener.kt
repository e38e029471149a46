package com.beldavio.android_app.ui.chat

import android.Manifest
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import app.chat2.PermissionUtils
import app.chat4.CameraPhotoLauncher
import app.chat4.DeleteAvatarAction
import app.dialog.ImageSourceType
import com.beldavio.android_app.R
import kotlinx.coroutines.launch

/**
 * The avatar source picked on the options screen's image source sheet ("imageSource" result, kind 23
 * of the merged app/camera/FragmentResultHandler): the camera once its permission is granted, an
 * image from the library, or removing the stored avatar.
 */
class ImageSourceResultListener(private val fragment: ChatOptionsFragment) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (result.getSerializable("source") as ImageSourceType) {
            ImageSourceType.CAMERA -> PermissionUtils.requestPermissionFromFragment(
                fragment,
                fragment.cameraPermissionLauncher,
                Manifest.permission.CAMERA,
                fragment.getString(R.string.app_video_call_permission),
                CameraPhotoLauncher(fragment)
            )
            ImageSourceType.LIBRARY -> fragment.pickImageLauncher.launch(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"))
            ImageSourceType.NONE -> fragment.lifecycleScope.launch { DeleteAvatarAction(fragment)() }
        }
    }
}
