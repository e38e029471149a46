/*
 * An activity-result callback for Boolean results that does nothing.
 */
package com.beldavio.android_app.ui.chat.messages

import androidx.activity.result.ActivityResultCallback as b_2

object SuccessCallbackNoOp : b_2<Boolean> {
    override fun onActivityResult(value: Boolean): Unit = Unit
}
