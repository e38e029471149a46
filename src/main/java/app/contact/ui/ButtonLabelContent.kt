/*
 * Builds a row-scoped composable lambda that shows a department's name as one centered 12sp line,
 * aligned to the row's text baseline.
 */
package app.contact.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.department.Department

internal fun ButtonLabelContent(label: Department): @Composable RowScope.() -> Unit = {
    Text(
        text = label.name,
        modifier = Modifier.alignByBaseline(),
        fontSize = 12.sp,
        textAlign = TextAlign.Center,
        maxLines = 1
    )
}
