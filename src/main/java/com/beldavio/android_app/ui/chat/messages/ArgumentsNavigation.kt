package com.beldavio.android_app.ui.chat.messages

import Y0.G0_2
import com.beldavio.android_app.R

class ArgumentsNavigation(val fragment: ChatViewFragment) : Function0<Unit> {
    override fun invoke(){
        // Passes this fragment's own arguments on. requireArguments throws when none were set.
        G0_2.m(fragment).l(R.id.profileFragment, fragment.requireArguments())
    }
}
