/*
 * Reusable composable lambdas: a title showing the notifications string, and an empty one that
 * draws nothing.
 */
package app.notifications

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R

val titleLambda = @Composable {
    Text(stringResource(R.string.notifications))
}

val emptyLambda = @Composable {

}
