/*
 * Opens the profile destination with the chat fragment's own arguments; requireArguments throws
 * when the fragment has none.
 */
package com.beldavio.android_app.ui.chat.messages

import androidx.navigation.fragment.findNavController
import com.beldavio.android_app.R

class ArgumentsNavigation(val fragment: ChatViewFragment) : Function0<Unit> {
    override fun invoke(){
        fragment.findNavController().navigate(R.id.profileFragment, fragment.requireArguments())
    }
}
