/*
 * Supplies content lambdas for CountBadge previews: two empty placeholders and two text labels.
 * One label uses h6 style at 18sp, and the other keeps the default text style. The private
 * badgeRowLambda places three badges in a row: first one with the badge's default content, then
 * one for each text lambda.
 */
package app.call.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object PreviewSingletons {
    val placeholderLambdaA: @Composable () -> Unit = { }

    val placeholderLambdaB: @Composable () -> Unit = { }

    /**
     * The 18sp size replaces the h6 font size while keeping the rest of that style.
     */
    val textLambdaC: @Composable () -> Unit = {
        Text(
            text = "7",
            modifier = Modifier.padding(horizontal = 6.dp),
            fontSize = 18.sp,
            style = MaterialTheme.typography.h6
        )
    }

    val textLambdaD: @Composable () -> Unit = {
        Text(
            text = "12",
            modifier = Modifier.padding(horizontal = 6.dp)
        )
    }

    private val badgeRowLambda: @Composable () -> Unit = {
        Row {
            // No content argument is given, so this badge shows CountBadge's default content.
            CountBadge()
            // Fixed 4dp spacers keep the three badges apart.
            Spacer(Modifier.width(4.dp))
            CountBadge(content = textLambdaC)
            Spacer(Modifier.width(4.dp))
            CountBadge(content = textLambdaD)
        }
    }
}
