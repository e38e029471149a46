/*
 * Click callback that opens the ringtones destination with the IS_INTERNAL argument set to true.
 * This shows the internal list instead of the custom one.
 */
package app.notifications

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import com.beldavio.android_app.R

class OpenInternalRingtonesClickListener(private val navController: NavController) : () -> Unit {
            override fun invoke() {
                navController.navigate(
                    R.id.ringtonesFragment,
                    bundleOf("com.beldavio.extra.IS_INTERNAL" to true)
                )
            }
        }
