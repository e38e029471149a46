/*
 * Holds two composable lambdas: one shows a CodeTextField backed by remembered state, the other
 * draws a 1.5 dp divider inside an AnimatedVisibility scope.
 */
package app.customtheme

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

@Suppress("ObjectLiteralToLambda")
object PermissionLambdas {
    /**
     * The remembered value starts as "4759" with the cursor collapsed at offset 2 and persists
     * across recompositions. 8 and the no-op TextLambda and EmptyLambda go straight to
     * CodeTextField.
     */
    val PermissionTextLambda: @Composable () -> Unit = {
        val textState = remember { mutableStateOf(TextFieldValue("4759", TextRange(2, 2))) }
        CodeTextField(textState.value, 8, TextLambda, EmptyLambda)
    }
    val PermissionLambda: @Composable AnimatedVisibilityScope.() -> Unit =
        {
            Divider(color = MaterialTheme.colors.e(), thickness = 1.5.dp)
        }
}
