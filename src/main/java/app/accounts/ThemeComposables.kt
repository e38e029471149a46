/*
 * Holds reusable composable lambdas: a title text, two RowScope button labels and an empty slot,
 * each label taken from a fixed string resource.
 */
package app.accounts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object ThemeComposables {
    val titleLambda: @Composable () -> Unit = {
        Text(text = stringResource(2132017496))
    }

    val buttonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(2132017291))
    }

    val textButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(2132017201))
    }

    /**
     * Renders nothing; usable where a composable slot must be filled.
     */
    val emptyLambda: @Composable () -> Unit = {
    }
}
