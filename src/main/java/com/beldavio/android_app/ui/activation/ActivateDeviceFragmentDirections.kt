/*
 * Builds the navigation action from ActivateDeviceFragment to the web screen. The companion's
 * factory wraps a url in a private NavDirections, whose arguments Bundle carries that url under
 * the key "url".
 */
package com.beldavio.android_app.ui.activation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.beldavio.android_app.R

/**
 * Directions from ActivateDeviceFragment in nav_gr, as Safe Args writes them.
 */
class ActivateDeviceFragmentDirections private constructor() {
    private data class ActionActivateDeviceFragmentToWebFragment(
        val url: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_activateDeviceFragment_to_webFragment

        /**
         * A new Bundle is built on each read, so editing one returned Bundle does not change later
         * ones.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("url", this.url)
                return result
            }
    }

    companion object {
        fun actionActivateDeviceFragmentToWebFragment(url: String): NavDirections =
            ActionActivateDeviceFragmentToWebFragment(url)
    }
}
