package modifiers

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The account list takes the width and the height left between the texts and the cancel action. */
@Composable
fun ColumnScope.userListModifier(): Modifier = Modifier.fillMaxWidth().weight(1f, fill = false)
