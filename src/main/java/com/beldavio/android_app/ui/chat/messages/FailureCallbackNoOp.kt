/*
 * An activity-result callback for Boolean results that ignores the result.
 */
package com.beldavio.android_app.ui.chat.messages

import androidx.activity.result.ActivityResultCallback as b_2

object FailureCallbackNoOp : b_2<Boolean> {
    override fun onActivityResult(value: Boolean) {
    }
}
