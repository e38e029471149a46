package com.beldavio.android_app.ui.chat.messages

import androidx.activity.OnBackPressedDispatcher as y_2
import androidx.navigation.fragment.findNavController

class BackPressHandler(val fragment: ChatViewFragment, val onBackPressedCallback: y_2?) : Function0<Unit> {
    override fun invoke() {
        // onBackPressedCallback.onBackPressed() runs only when popBackStack() returns false. A null callback does
        // nothing.
        if (!fragment.findNavController().popBackStack()) {
            onBackPressedCallback?.onBackPressed()
        }
    }
}
