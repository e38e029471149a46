/*
 * Navigates up when invoked; EditMeetingScreen runs it from a LaunchedEffect after the room
 * details fail to load.
 */
package editmeeting

import androidx.navigation.NavController

class NavigateBackCoroutine2(
    private val navController: NavController,
) {
    operator fun invoke() {
        navController.navigateUp()
    }
}
