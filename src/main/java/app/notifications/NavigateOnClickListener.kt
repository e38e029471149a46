/*
 * Click callback that sends the given NavController to the main menu destination without
 * arguments.
 */
package app.notifications

import androidx.navigation.NavController
import com.beldavio.android_app.R

class NavigateOnClickListener(private val navController: NavController) : () -> Unit {
            override fun invoke() {
                navController.navigate(R.id.MainMenuFragment, null)
            }
        }
