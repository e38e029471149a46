package com.beldavio.android_app.ui.chat.messages

import Y0.G0_2
import androidx.activity.y_2

class BackPressHandler(val fragment: ChatViewFragment, val onBackPressedCallback: y_2?) : Function0<Unit> {
    override fun invoke() {
        // onBackPressedCallback.c() runs only when n() returns false. A null callback does
        // nothing.
        if (!G0_2.m(fragment).n()) {
            onBackPressedCallback?.c()
        }
    }
}
