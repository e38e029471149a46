/*
 * Navigates up when invoked; EditMeetingScreen runs it from a LaunchedEffect after a successful
 * save.
 */
package editmeeting

import androidx.navigation.NavController

class NavigateBackCoroutine(
    private val navController: NavController,
) {
    operator fun invoke() {
        navController.navigateUp()
    }
}
