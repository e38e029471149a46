/*
 * Holds one shared composable lambda that renders each SnackbarData through ScaffoldContent.
 */
package app.call

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable

object MeetingRoomComposables {
    val contentLambda: @Composable (SnackbarData) -> Unit = { snackbarData ->
        ScaffoldContent(snackbarData)
    }
}
